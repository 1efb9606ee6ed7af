/*
 * XML-bound single value of a facet, holding its match count, display name, optional child values
 * and the AttributeFilter that selecting it would apply. The public constructors build that filter
 * as either a string match or a DoubleRange match. A position field that is never marshalled
 * orders values through POSITIONAL_COMPARATOR.
 */
package com.epages.search.api.model;

import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "matches", "name", "children", "filter", "selectedValue", "selectedRange" })
public class FacetValue {
    
    // Sorts in ascending position order. For positions 3, 1 and 2 the result is 1, 2, 3.
    public static final Comparator<? super FacetValue> POSITIONAL_COMPARATOR = new Comparator<FacetValue>() {

        @Override
        public int compare(FacetValue o1, FacetValue o2) {
            // Integer.compare avoids the overflow that subtracting two positions could cause.
            return Integer.compare(o1.getPosition(), o2.getPosition());
        }
        
    };

    

    private long matches;
    private String name;
    private List<FacetValue> children;

    private AttributeFilter filter;
    private String selectedValue;
    private DoubleRange selectedRange;
    private int position;

    public FacetValue() {
        super();
    }

    // Private so every public caller other than JAXB must also supply the field needed to build a
    // filter.
    private FacetValue(long matches, String name) {
        this.matches = matches;
        this.name = name;
    }

    // Produces a string-valued filter, so getFilter().isNumeric() is false for this value.
    public FacetValue(long matches, String name, String fieldName, String attributeValue) {
        this(matches, name);
        this.filter = new AttributeFilter(fieldName, attributeValue);
    }

    // Produces a range filter, so getFilter().isNumeric() is true when range is non-null.
    public FacetValue(long matches, String name, String fieldName, DoubleRange range) {
        this(matches, name);
        this.filter = new AttributeFilter(fieldName, range);
    }

    @XmlElement(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = "matches")
    public long getMatches() {
        return matches;
    }

    public void setMatches(long matches) {
        this.matches = matches;
    }

    // Null clears the children, but an empty list is ignored. If two children are set and then an
    // empty list is passed, the two children remain.
    public void setChildren(List<FacetValue> children) {
        if (children == null) {
            this.children = children;
        } else if (children.size() != 0) {
            this.children = children;
        }
    }

    @XmlElement(name = "children")
    public List<FacetValue> getChildren() {
        return children;
    }

    @XmlElement(name = "filter")
    public AttributeFilter getFilter() {
        return filter;
    }

    @XmlElement(name = "selectedValue")
    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    @XmlElement(name = "selectedRange")
    public DoubleRange getSelectedRange() {
        return selectedRange;
    }

    // Null is ignored, so once a range has been set this setter cannot clear it.
    public void setSelectedRange(DoubleRange selectedRange) {
        if (selectedRange != null) {
            this.selectedRange = selectedRange;
        }
    }

    // Kept out of the XML, so position only affects ordering inside the application.
    @XmlTransient
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return String
                .format("FacetValue [matches=%s, name=%s, children=%s, filter=%s, selectedValue=%s, selectedRange=%s, position=%s]",
                        matches,
                        name,
                        children,
                        filter,
                        selectedValue,
                        selectedRange,
                        position);
    }

}
