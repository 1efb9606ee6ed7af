package com.epages.oauth2;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * One-way digest of a client secret: only digests are stored and compared.
 */
public final class Digester
{

  private Digester ()
  {
  }

  /**
   * The SHA-256 of the secret's UTF-8 bytes as 64 hex digits.
   */
  public static String digest ( final String secret )
  {
    return DigestUtils.sha256Hex( secret );
  }
}
