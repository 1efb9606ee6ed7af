/*
 * Logs in to the started server's SSH console with JSch and drives it as a terminal. The test
 * waits for the "% " prompt, switches to the Groovy REPL, and evaluates an expression that reads
 * the SSH port from the injector's Configuration. The printed port must equal PORT. A second test
 * checks that a wrong password fails authentication. Every read goes through readUntil, which
 * polls the channel stream until the expected text shows up or ten seconds pass.
 */
package com.epages.cli.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.epages.testing.StartedServer;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The SSH shell of the started server, on the port of src/test/config/conf/cli-shell.conf and with
 * the shipped user and password.
 */
public class CliShellTest {

  /**
   * Must match the port in the config file named above; the first test also reads it back as
   * Console.sshPort.
   */
  private static final int PORT = 18022;

  @Test
  public void loginGetsThePromptAndTheShellAnswersWithTheInjectorsBeans() throws Exception {
    Session session = session("admin");
    session.connect(10000);
    try {
      ChannelShell shell = (ChannelShell) session.openChannel("shell");
      InputStream in = shell.getInputStream();
      OutputStream out = shell.getOutputStream();
      shell.connect(10000);
      readUntil(in, "% ");
      send(out, "repl groovy");
      readUntil(in, "Using repl groovy");
      readUntil(in, "% ");
      // the injector's instances are the shell's "beans"
      send(out, "context.attributes.beans[org.apache.commons.configuration.Configuration].getString('Console.sshPort')");
      // Matching "\n" + PORT requires the number at the start of a line, which is the REPL's
      // answer rather than the echoed command.
      readUntil(in, "\n" + PORT);
      shell.disconnect();
    } finally {
      session.disconnect();
    }
  }

  @Test
  public void aWrongPasswordIsRefused() throws Exception {
    Session session = session("wrong");
    try {
      session.connect(10000);
      fail("logged in with a wrong password");
    } catch (JSchException e) {
      // JSch reports a refused login as a JSchException with this message.
      assertEquals("Auth fail", e.getMessage());
    } finally {
      session.disconnect();
    }
  }

  private static Session session(String password) throws Exception {
    // Starting the server here lets either test run first.
    StartedServer.start();
    Session session = new JSch().getSession("admin", "127.0.0.1", PORT);
    session.setPassword(password);
    // Accepts the server's host key without a known_hosts entry.
    session.setConfig("StrictHostKeyChecking", "no");
    return session;
  }

  private static void send(OutputStream out, String line) throws Exception {
    // A carriage return ends the line, as Enter does on a terminal.
    out.write((line + "\r").getBytes(StandardCharsets.UTF_8));
    out.flush();
  }

  private static void readUntil(InputStream in, String expected) throws Exception {
    StringBuilder text = new StringBuilder();
    long end = System.currentTimeMillis() + 10000;
    // Each byte is cast to a char, so only ASCII text matches reliably. When nothing is available
    // the loop sleeps 20 ms, and after 10 seconds it fails, showing the text read so far.
    while (text.indexOf(expected) < 0) {
      if (System.currentTimeMillis() > end) {
        fail("no \"" + expected + "\" in: " + text);
      }
      if (in.available() > 0) {
        text.append((char) in.read());
      } else {
        Thread.sleep(20);
      }
    }
  }
}
