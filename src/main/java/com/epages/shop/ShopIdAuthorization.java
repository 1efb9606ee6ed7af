package com.epages.shop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

/**
 * Only a token whose principal is the GUID of the shop in the path ({shopId}) may call the
 * resource; others get 403 ({@link ShopIdAuthorizationFilter}).
 */
@NameBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface ShopIdAuthorization {
}
