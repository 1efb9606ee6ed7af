/*
 * Requests the API console without a token. Its page must answer 200 with the console title under
 * both the directory path and index.html, and an unknown file must answer 404.
 */
package com.epages.raml.api.console;

import static com.epages.testing.StartedServer.request;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

public class RamlApiConsoleTest {

  @Test
  public void theConsoleAnswersItsPage() throws Exception {
    for (String path : new String[] {"api-console/", "api-console/index.html"}) {
      HttpResponse<String> response = send(request(path));
      assertEquals(path, 200, response.statusCode());
      assertTrue(path, response.body().contains("<title>API Console</title>"));
    }
  }

  @Test
  public void anUnknownFileIsNotFound() throws Exception {
    assertEquals(404, send(request("api-console/unknown.html")).statusCode());
  }
}
