/*
 * Drives the OAuth2 bearer-token filter through the started server, and calls OAuth2Service from
 * the application's Guice injector. Clients are saved with a digested secret, and tokens are
 * created for them with named roles. A form POST to the Redsys resource shows how the filter
 * answers known, unknown and malformed tokens. The last test stores an authorization code inside a
 * unit of work and transaction, then reads the raw column over JDBC to see it is not stored as
 * issued. It then reads the entity back to see it yields the same code. start must run before any
 * test, since every test uses the injector it sets.
 */
package com.epages.oauth2;

import static com.epages.testing.StartedServer.postForm;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.epages.datasource.DataSourceLookup;
import com.epages.epagesj.EPagesJMain;
import com.epages.oauth1.jpa.RoleEntity;
import com.epages.plugin.EPagesj;
import com.epages.testing.StartedServer;
import com.google.inject.Injector;
import com.google.inject.Key;

import java.net.http.HttpRequest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

import org.apache.onami.persist.EntityManagerProvider;
import org.apache.onami.persist.UnitOfWork;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bearer tokens through the started server: the Redsys resource stands for any resource, since the
 * filter sees every request.
 */
public class OAuth2ServerFilterTest {

  private static final String REDSYS = "rs/payments/redsys/encrypt";
  private static final Map<String, String> FORM = Map.of("secretKey", "sq8UypJNOcKpF464TFvrqK9wxU012iC4",
      "merchantOrder", "1446117555", "merchantAmount", "145");

  /**
   * Shared by all tests; set in start only after StartedServer.start, so the injector read is the
   * running server's.
   */
  private static Injector injector;

  @BeforeClass
  public static void start() throws Exception {
    StartedServer.start();
    injector = EPagesJMain.injector();
  }

  private static int status(HttpRequest.Builder request) throws Exception {
    return send(request).statusCode();
  }

  private static OAuth2ClientEntity newClient(OAuth2Service service, String secret) {
    // Only the digest of the secret is saved. The caller keeps the plain secret and passes it to
    // createToken, which must match it against the digest.
    return service.save(OAuth2ClientEntity.builder("test client", Digester.digest(secret)).build());
  }

  @Test
  public void aKnownTokenIsServedWithItsRoles() throws Exception {
    OAuth2Service service = injector.getInstance(OAuth2Service.class);
    OAuth2ClientEntity client = newClient(service, "s3cret");
    OAuth2Credentials credentials = OAuth2Credentials.builder().clientId(client.getClientId())
        .clientSecret("s3cret").principalName("shop-1").build();
    // The token carries exactly the roles orders_read and sf, looked up by name.
    String token = service.createToken(credentials, service.findRoleByNames(Set.of("orders_read", "sf"))).getToken();

    // The filter accepts the token, so the resource answers as usual.
    assertEquals(200, status(postForm(REDSYS, FORM).header("Authorization", "Bearer " + token)));

    // The security context built from the token carries its roles, its principal and its client; a
    // role not granted, orders_write, is absent.
    OAuth2SecurityContext context = service.getSecurityContext(token, false);
    assertTrue(context.isUserInRole("orders_read"));
    assertTrue(context.isUserInRole("sf"));
    assertFalse(context.isUserInRole("orders_write"));
    assertEquals("shop-1", context.getUserPrincipal().getName());
    assertEquals(client.getClientId(), context.getClientId());
  }

  @Test
  public void unknownTokensAndMalformedHeadersAreRefused() throws Exception {
    assertEquals(403, status(postForm(REDSYS, FORM).header("Authorization", "Bearer unknown-token")));
    // A Bearer header with more than one value answers 400, unlike the 403 for an unknown token,
    // so a malformed header is told apart from a bad token.
    assertEquals(400, status(postForm(REDSYS, FORM).header("Authorization", "Bearer a b")));
    // no Bearer: the filter leaves the request alone
    assertEquals(200, status(postForm(REDSYS, FORM).header("Authorization", "Basic dXNlcjpwdw==")));
  }

  @Test
  public void aWrongSecretGetsNoToken() {
    OAuth2Service service = injector.getInstance(OAuth2Service.class);
    OAuth2ClientEntity client = newClient(service, "right");
    try {
      service.createToken(OAuth2Credentials.builder().clientId(client.getClientId()).clientSecret("wrong")
          .principalName("shop-1").build(), Set.of());
      // Reached only if createToken returned, which must fail the test.
      throw new AssertionError("token created with a wrong secret");
    } catch (SecurityException expected) {
      // Other tests create tokens for shop-1 too, so the check is limited to this client: none of
      // its tokens may exist after the refusal.
      assertTrue(service.findTokensByPrincipal("shop-1").stream().noneMatch(t -> t.getClient().equals(client)));
    }
  }

  @Test
  public void theAuthorizationCodeIsStoredEncryptedAndReadsBackEqual() throws Exception {
    OAuth2Service service = injector.getInstance(OAuth2Service.class);
    OAuth2ClientEntity client = newClient(service, "code");
    // Both are bound with the EPagesj qualifier; the unit of work must be begun before
    // entityManager.get() is called.
    UnitOfWork unitOfWork = injector.getInstance(Key.get(UnitOfWork.class, EPagesj.class));
    EntityManagerProvider entityManager = injector.getInstance(Key.get(EntityManagerProvider.class, EPagesj.class));

    AuthorizationCodeEntity code;
    unitOfWork.begin();
    try {
      EntityManager em = entityManager.get();
      Set<RoleEntity> roles = service.findRoleByNames(Set.of("products_read"));
      em.getTransaction().begin();
      code = injector.getInstance(AuthorizationCodeRepository.class)
          .save(AuthorizationCodeEntity.builder(em.find(OAuth2ClientEntity.class, client.getClientId()), roles).build());
      em.getTransaction().commit();
    } finally {
      unitOfWork.end();
    }

    // Reads the column through the epagesj data source, past JPA, to see the stored form.
    try (Connection connection = injector.getInstance(DataSourceLookup.class).get("epagesj").getConnection();
        PreparedStatement select = connection.prepareStatement("SELECT CODE FROM OAUTH2_AUTH_CODE WHERE ID = ?")) {
      select.setInt(1, code.getId());
      ResultSet row = select.executeQuery();
      assertTrue(row.next());
      // The stored text differs from the issued code, is Base64, and once decoded begins with the
      // RandomIV marker.
      assertNotEquals(code.getCode(), row.getString(1));
      assertTrue(new String(Base64.getDecoder().decode(row.getString(1))).startsWith("RandomIV"));
    }

    // A new unit of work makes findOne read through the entity mapping, which must give back the
    // issued code.
    unitOfWork.begin();
    try {
      AuthorizationCodeEntity read = injector.getInstance(AuthorizationCodeRepository.class).findOne(code.getId());
      assertEquals(code.getCode(), read.getCode());
      assertEquals(1, read.getRoles().size());
      // Connector/J 5.1 sends MariaDB whole seconds
      assertEquals(code.getCreatedAt().getMillis() / 1000, read.getCreatedAt().getMillis() / 1000);
    } finally {
      unitOfWork.end();
    }
  }
}
