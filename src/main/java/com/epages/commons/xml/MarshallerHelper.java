/*
 * Static helpers that write JAXB-bound objects as XML to a stream or writer, and build
 * unmarshallers for reading XML back. Each call creates a new JAXBContext for the given class.
 * Marshalling produces indented output and rethrows JAXBException as the unchecked
 * DataBindingException.
 */
package com.epages.commons.xml;

import java.io.OutputStream;
import java.io.Writer;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public final class MarshallerHelper {
  private MarshallerHelper() {
  }

  private static Marshaller getMarshaller(Class<?> clazz) throws JAXBException {
    JAXBContext context = JAXBContext.newInstance(clazz);
    Marshaller m = context.createMarshaller();
    // Switches output to indented, line-broken XML.
    m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
    return m;
  }

  public static Unmarshaller getUnmarshaller(Class<?> clazz) throws JAXBException {
    JAXBContext context = JAXBContext.newInstance(clazz);
    return context.createUnmarshaller();
  }

  public static OutputStream marshall(Object obj, OutputStream output) {
    try {
      // The context is built from obj's runtime class, so a null obj fails with
      // NullPointerException; the caller's stream is returned for chaining.
      getMarshaller(obj.getClass()).marshal(obj, output);
      return output;
    } catch (JAXBException e) {
      throw new DataBindingException(e);
    }
  }

  public static Writer marshall(Object obj, Writer writer) {
    try {
      getMarshaller(obj.getClass()).marshal(obj, writer);
      return writer;
    } catch (JAXBException e) {
      throw new DataBindingException(e);
    }
  }
}
