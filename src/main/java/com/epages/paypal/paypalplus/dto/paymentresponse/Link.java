package com.epages.paypal.paypalplus.dto.paymentresponse;

/**
 * A HATEOAS link of a PayPal answer, such as the approval_url the buyer is sent to.
 */
public class Link {

    private String href;
    private String rel;
    private String method;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
