/*
 * Static helpers over kdom Elements: they instantiate the class an xsi:type names, find child
 * elements by namespace and name, and collect direct text.
 */
package com.pelmeria.android.util.ksoap2.serialization;

import com.pelmeria.android.util.ksoap2.SoapEnvelope;

import org.kxml2.kdom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for reading SOAP values from kdom elements.
 */
public final class SoapUtil {

    private SoapUtil() {
    }

    /**
     * Creates an instance of the class named by the element's xsi:type attribute. The type's
     * namespace names the package: {@code urn:com/pelmeria/xml/types} is
     * {@code com.pelmeria.xml.types}.
     *
     * @return the new instance, or null when the element has no type or the type names no class
     */
    public static Object createInstanceFromTypeAttr(Element element) {
        String type = element.getAttributeValue(SoapEnvelope.XSI, "type");

        if (type == null) {
            return null;
        }

        int colon = type.indexOf(':');
        // Without a prefix, the type is looked up in the default namespace; with one, in the
        // namespace that prefix resolves to on the element.
        String uri = element.getNamespaceUri(colon < 0 ? "" : type.substring(0, colon));

        if (uri == null || !uri.startsWith("urn:")) {
            return null;
        }

        // substring(4) drops "urn:". Type "t:Item" with t bound to "urn:a/b" gives class
        // "a.b.Item"; with no colon, colon is -1 and the whole type becomes the simple name.
        String className = uri.substring(4).replace('/', '.') + "." + type.substring(colon + 1);

        try {
            // Needs an accessible no-argument constructor; a missing class or a failed
            // instantiation reported as ReflectiveOperationException yields null.
            return Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * @return the first child element with the given namespace and name, or null
     */
    public static Element getElement(Element element, String namespace, String name) {
        int index = element.indexOf(namespace, name, 0);
        return index < 0 ? null : element.getElement(index);
    }

    /**
     * @return all child elements with the given namespace and name, in document order
     */
    public static List<Element> getElements(Element element, String namespace, String name) {
        List<Element> elements = new ArrayList<Element>();

        // Each search resumes one past the last hit, and indexOf returns a negative index once
        // nothing more matches, which ends the loop.
        for (int i = element.indexOf(namespace, name, 0); i >= 0; i = element.indexOf(namespace, name, i + 1)) {
            elements.add(element.getElement(i));
        }

        return elements;
    }

    /**
     * @return the text content of the element ("" when it has none)
     */
    public static String getText(Element element) {
        StringBuilder text = new StringBuilder();

        for (int i = 0; i < element.getChildCount(); i++) {
            // Only direct text children count; text inside nested elements is skipped, so
            // x<b>y</b>z gives "xz".
            if (element.isText(i)) {
                text.append(element.getText(i));
            }
        }

        return text.toString();
    }
}
