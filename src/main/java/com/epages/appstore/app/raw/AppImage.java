/*
 * Holds a validated, non-empty list of image entries, each a URL tagged small or large, bound from
 * JSON or XML. The setter sorts the incoming list with a shared comparator before storing it, so
 * readers see small entries first, then large, then entries without a classifier.
 */
package com.epages.appstore.app.raw;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.data.annotation.TypeAlias;

@XmlRootElement
@XmlSeeAlso(AppImage.Image.class)
@JsonIgnoreProperties(ignoreUnknown = true)
@TypeAlias("app_image")
public final   class AppImage {

  @NotEmpty
  @Valid
  private List<Image> image;

  public List<Image> getImage() { return image; }

  public void setImage(final List<Image> image) {
    // Sorts the caller's list in place before keeping it, so the list must be non-null and
    // mutable, and the caller sees the new order too.
    Collections.sort(image, IMAGE_COMPARATOR);
    this.image = image;
  }

  public static final class Image  {

    /**
     * Sort order follows declaration order, so reordering these constants changes how setImage
     * orders images.
     */
    public enum Classifier {
      small,
      large
    }

    @NotNull
    private String url;

    @NotNull
    private Classifier classifier;

    public String getUrl() {
      return url;
    }

    public void setUrl(final String url) { this.url = url; }

    public Classifier getClassifier() {
      return classifier;
    }

    public void setClassifier(final Classifier classifier) { this.classifier=classifier; }
  }

  private static final Comparator<Image> IMAGE_COMPARATOR=new Comparator<Image>() {
    @Override
    public int compare(final Image img1,final Image img2) {
      if (img1==img2)
        return 0;
      if (img1==null||img2==null)
        return -1;
      // Entries are ordered by Classifier ordinal, and entries with a null classifier go last; for
      // example large, none, small becomes small, large, none.
      if (img1.getClassifier()==null && img2.getClassifier()==null)
        return 0;
      if (img1.getClassifier()==null)
        return 1;
      if (img2.getClassifier()==null)
        return -1;
      return img1.getClassifier().compareTo(img2.getClassifier());
    }
  };
}
