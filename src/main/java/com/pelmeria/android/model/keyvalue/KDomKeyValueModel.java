package com.pelmeria.android.model.keyvalue;

import java.util.ArrayList;

import org.kxml2.kdom.Element;

/**
 * Implementation of the {@link KeyValueModel} that uses the kXML2 KDom interface.
 * 
 * <p>
 * Path notation is as follows:
 * <br />
 * - child elements are addressed using dots (e.g. eventIcons.eventIcon.id)
 * <br />
 * - attributes are addressed using @ (e.g. eventIcons.children.@id)
 * <br />
 * - to get the text inside an element, you do not have to specify an extra dot at the end
 * <br />
 * - the first element in the path is a child of the root element
 * </p>
 */
@Deprecated
public class KDomKeyValueModel implements KeyValueModel {

	private static final boolean LOG_DEBUG = false;

	private Element element;

	/**
	 * @param element The root element. Paths are resolved starting from its children.
	 */
	public KDomKeyValueModel(Element element) {
		this.element = element;
	}

	@Override
	public boolean getBoolean(String path) {
		String result = getString(path);

		// A missing element or attribute reads as false, and any text other than "true" (ignoring
		// case) also reads as false.
		return result != null ? Boolean.parseBoolean(result) : false;
	}

	@Override
	public int getInteger(String path) {
		String result = getString(path);

		// Missing reads as 0; text that is not a valid int throws NumberFormatException.
		return result != null ? Integer.parseInt(result) : 0;
	}

	@Override
	public String getString(String path) {
		Element currentElement = element;
		if (currentElement == null) {
			return null;
		}

		String[] paths = path.split("\\.");

		for (int i = 0; i < paths.length; i++) {
			// An attribute segment ends the path: any segments after it are ignored, and the
			// attribute is read on the element reached so far.
			if (paths[i].startsWith("@")) {
				String result = getAttributeValue(currentElement, paths[i].substring(1));

				return result;

			}

			// Only the first child with a matching name is followed at each level.
			Element childElement = getChildElement(currentElement, paths[i]);
			if (childElement == null) {
				return null;
			}

			if (i == paths.length - 1) {
				// The last element segment yields the element's first text child, or null if it
				// has none.
				String result = getText(childElement);

				return result;
			} else {
				currentElement = childElement;
			}
		}

		return null;
	}

	@Override
	public String[] getStrings(String path) {
		Element currentElement = element;
		if (currentElement == null) {
			return null;
		}

		String[] paths = path.split("\\.");

		for (int i = 0; i < paths.length; i++) {
			if (paths[i].startsWith("@")) {
				throw new RuntimeException("Could not get value for path: "+path+" (attribute not allowed with multiple values)");
			}

			ArrayList<Element> list = getChildElements(currentElement, paths[i]);
			// Intermediate levels follow only the first match; only the last segment gathers all
			// matching siblings. For "a.b", only the b children of the first a are returned.
			if (list.size() == 0) {
				return null;
			}

			if (i == paths.length - 1) {
				String[] result = new String[list.size()];

				for (int j = 0; j < result.length; j++) {
					result[j] = getText(list.get(j));
				}

				return result;
			} else {
				currentElement = list.get(0);
			}
		}

		return null;
	}

	@Override
	public void setBoolean(String path, boolean value) {
		setString(path, String.valueOf(value));
	}

	@Override
	public void setInteger(String path, int value) {
		setString(path, String.valueOf(value));
	}

	@Override
	public void setString(String path, String value) {
		// Unlike the getters, a null root element is not checked here and leads to a
		// NullPointerException.
		Element currentElement = element;

		String[] paths = path.split("\\.");

		for (int i = 0; i < paths.length; i++) {
			if (paths[i].startsWith("@")) {
				// setAttributeValue always returns true, so an attribute is created when it is
				// missing rather than reported.
				if (setAttributeValue(currentElement, paths[i].substring(1), value)) {
					return;
				} else {
					throw new RuntimeException("Could not set value for path: "+path+" (attribute not found: "+paths[i]+")");
				}
			}

			Element childElement = getChildElement(currentElement, paths[i]);
			if (childElement == null) {
				// Missing elements are not created; the path must already exist up to the last
				// element.
				throw new RuntimeException("Could not set value for path: "+path+" (child not found: "+paths[i]+")");
			}

			// Descend in the tree
			if (i < paths.length - 1) {
				currentElement = childElement;
			} else {
				// Update the node here
				setText(childElement, value);
			}
		}
	}

	/**
	 * Returns the value of the specified attribute.
	 * @param element
	 * @param attributeName
	 * @return value of attribute, or null if not found
	 */
	private String getAttributeValue(Element element, String attributeName) {
		for (int i = 0; i < element.getAttributeCount(); i++) {
			if (element.getAttributeName(i).equals(attributeName)) {
				return element.getAttributeValue(i);
			}
		}

		return null;
	}

	/**
	 * Returns the first child element with the specified name.
	 *
	 * @param element
	 * @param childElementName
	 * @return first child element with given child element name, or null if not found
	 */
	private Element getChildElement(Element element, String childElementName) {
		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.getType(i) == Element.ELEMENT) {
				Element childElement = (Element) element.getChild(i);
				if (childElement.getName().equals(childElementName)) {
					return childElement;
				}
			}
		}

		return null;
	}

	/**
	 * Returns all child elements with the specified name.
	 *
	 * @param element
	 * @param childElementName
	 * @return child elements with given child element name, or empty list if none are found
	 */
	private ArrayList<Element> getChildElements(Element element, String childElementName) {
		ArrayList<Element> result = new ArrayList<Element>();

		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.getType(i) == Element.ELEMENT) {
				Element childElement = (Element) element.getChild(i);
				if (childElement.getName().equals(childElementName)) {
					result.add(childElement);
				}
			}
		}

		return result;
	}

	private String getText(Element element) {
		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.getType(i) == Element.TEXT) {
				return element.getText(i);
			}
		}

		return null;
	}

	private boolean setAttributeValue(Element element, String attributeName, String value) {
		for (int i = 0; i < element.getAttributeCount(); i++) {
			if (element.getAttributeName(i).equals(attributeName)) {
				// An existing attribute keeps its namespace when its value is replaced.
				element.setAttribute(element.getAttributeNamespace(i), attributeName, value);
				return true;
			}
		}

		// Attribute isn't set yet, so add it
		element.setAttribute("", attributeName, value);

		return true;
	}

	private void setText(Element element, String text) {
		for (int i = 0; i < element.getChildCount(); i++) {
			if (element.getType(i) == Element.TEXT) {
				// Remove old text
				element.removeChild(i);

				break;
			}
		}

		element.addChild(Element.TEXT, text);
	}

    /**
     * Only the typed accessors work here; the untyped ones return null or do nothing.
     */
    @Override
    public Object getValue(String name) {
        return null;
    }

	@Override
	public String getValueAsString(String name) {
		return null;
	}

	@Override
	public void setValue(String name, Object value) {

	}

	@Override
	public void setValueFromString(String name, String value) {

	}

}
