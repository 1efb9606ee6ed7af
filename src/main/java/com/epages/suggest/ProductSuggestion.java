/*
 * Bean for one product entry in a suggestions answer: a display name, one Link to the product and
 * its images, each sized by its classifier. The setters store what they are given, with no copies
 * or checks.
 */
package com.epages.suggest;

import com.epages.shop.Image;
import com.epages.ws.rs.Link;

import java.util.List;

/**
 * One suggested product: its name, its link and its images.
 */
public class ProductSuggestion {

    private String name;
    private Link link;
    private List<Image> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
