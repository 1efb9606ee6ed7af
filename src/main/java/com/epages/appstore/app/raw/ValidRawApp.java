/*
 * Defines a class-level constraint for RawApp and its validator, which checks rules that depend on
 * the app type. Each failure replaces the default message with one specific reason and stops at
 * the first rule broken. Aliases may not be imported directly, and OAuth2 apps need at least one
 * scope and callback URLs that all use https; other types pass.
 */
package com.epages.appstore.app.raw;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collection;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;
import javax.validation.ReportAsSingleViolation;

@Constraint(validatedBy={ValidRawApp.RawAppValidator.class})
@Target({ElementType.TYPE,ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ReportAsSingleViolation
public @interface ValidRawApp {

  String message() default "Invalid RawApp (Type)";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};

  class RawAppValidator implements ConstraintValidator<ValidRawApp,RawApp> {

    static final String APP_TYPE_IS_MISSING="AppType is missing";
    static final String APP_ALIAS_IS_NOT_ALLOWED="AppType.APP_ALIAS is not allowed";
    static final String APP_OAUTH2_MUST_HAVE_CALLBACK_URL="OAuth2 based apps MUST have a callback URL";
    static final String APP_OAUTH2_MUST_HAVE_SCOPE="OAuth2 based apps MUST have a scope";
    static final String CALLBACK_URLS_MUST_USE_HTTPS="Callback URL(s) must use https";

    @Override
    public void initialize(ValidRawApp rawApp) {}

    @Override
    public boolean isValid(RawApp rawApp, ConstraintValidatorContext context) {
      // A missing type fails before the switch, which would otherwise throw on a null enum.
      if(rawApp==null || rawApp.getAppType()==null) {
        // Disabling the default message leaves only this specific reason as the reported
        // violation.
        context.disableDefaultConstraintViolation();
        context.buildConstraintViolationWithTemplate(APP_TYPE_IS_MISSING)
          .addConstraintViolation();
        return false;
      }

      // Types without a case here pass this check, so only the field constraints apply to them.
      switch(rawApp.getAppType()) {
        case APP_ALIAS:
          context.disableDefaultConstraintViolation();
          context.buildConstraintViolationWithTemplate(APP_ALIAS_IS_NOT_ALLOWED).addConstraintViolation();
          return false;

        case APP_OAUTH2:
          // Checks run in this order, so an app missing both callback URL and scope reports only
          // the callback URL.
          if(rawApp.getCallbackUrl() == null || rawApp.getCallbackUrl().isEmpty()) {
            context.disableDefaultConstraintViolation();
            context.buildConstraintViolationWithTemplate(APP_OAUTH2_MUST_HAVE_CALLBACK_URL).addConstraintViolation();
            return false;
          }

          if(hasAnyInsecureCallbackUrl(rawApp.getCallbackUrl().values())) {
            context.disableDefaultConstraintViolation();
            context.buildConstraintViolationWithTemplate(CALLBACK_URLS_MUST_USE_HTTPS).addConstraintViolation();
            return false;
          }

          if(rawApp.getScopes() == null || rawApp.getScopes().isEmpty() ) {
            context.disableDefaultConstraintViolation();
            context.buildConstraintViolationWithTemplate(APP_OAUTH2_MUST_HAVE_SCOPE).addConstraintViolation();
            return false;
          }
      }

      return true;
    }

    private boolean hasAnyInsecureCallbackUrl(final Collection<String> callbackUrls) {
      return !hasOnlySecureCallbackUrls(callbackUrls);
    }

    private boolean hasOnlySecureCallbackUrls(final Collection<String> callbackUrls) {
      return callbackUrls
          .stream()
          .allMatch(callbackUrl -> callbackUrl.startsWith("https://"));
    }
  }
}
