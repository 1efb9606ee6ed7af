package com.epages.shop;

/**
 * An image of a product or category: its URL and which of the sizes it is.
 */
public class Image {

	public enum Classifier {
		Thumbnail, Small, Medium, Large
	}

	private Classifier classifier;
	private String url;

	public Classifier getClassifier() {
		return classifier;
	}

	public void setClassifier(Classifier classifier) {
		this.classifier = classifier;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
