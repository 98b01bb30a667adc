/*
 * Binds a nested Position, stored as a position child element, to an int slot attribute. Loading
 * builds the Position through Position.createFrom on that child. Writing appends the child only
 * when a position is set and always writes the slot. clone copies through a fresh element.
 */
package com.pelmeria.xml.types;

public class SlotPosition extends com.pelmeria.android.util.ksoap2.serialization.SoapObject implements java.lang.Cloneable {

    private static final long serialVersionUID = 1L;

    private Position position;
    
    public Position getPosition() {
        return position;
    }
    
    public void setPosition(Position position) {
        this.position = position;
    }
    private int slot;
    
    public int getSlot() {
        return slot;
    }
    
    public void setSlot(int slot) {
        this.slot = slot;
    }
    
    public static SlotPosition createFrom(org.kxml2.kdom.Element el) {
        if (el == null)
            return null;
        SlotPosition inst = (SlotPosition) com.pelmeria.android.util.ksoap2.serialization.SoapUtil.createInstanceFromTypeAttr(el);
        if (inst == null)
            inst = new SlotPosition();
        inst.loadFrom(el);
        return inst;
    }
    
    @Override
    public void loadFrom(org.kxml2.kdom.Element el) {
        // Position.createFrom gets whatever the child lookup returned, so the Position subtype is
        // decided there.
        position = Position.createFrom(com.pelmeria.android.util.ksoap2.serialization.SoapUtil.getElement(el, "urn:com/pelmeria/xml/types", "position"));
        String slotString = el.getAttributeValue("", "slot");
        // A missing slot keeps the current value, 0 on a new object; slot="2" gives 2.
        if (slotString != null) slot = Integer.parseInt(slotString);
    }
    
    @Override
    public void writeTo(org.kxml2.kdom.Element el) {
        if (position != null) {
            org.kxml2.kdom.Element child = el.createElement("urn:com/pelmeria/xml/types", "position");
            position.writeTo(child);
            el.addChild(org.kxml2.kdom.Node.ELEMENT, child);
        }
        
        // Always written, so slot 0 still appears as slot="0".
        el.setAttribute("", "slot", String.valueOf(slot));
    }

    @Override
    public java.lang.Object clone() {
        org.kxml2.kdom.Element el = new org.kxml2.kdom.Element();
        writeTo(el);
        return createFrom(el);
    }

}
