package com.epages.appstore.localization;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.inject.Singleton;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.lang3.LocaleUtils;

@Singleton
public final class LocalizedValueFilter implements Filter {

  private static final String QUERY_PARAM_NAME_LOCALE = "locale";

  private final RequestLocales requestLocales = RequestLocales.INSTANCE;

  @Override public void init(FilterConfig filterConfig) throws ServletException {}
  @Override public void destroy() {}

  @Override
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
    try {
      Map<String, String[]> queryParams = request.getParameterMap();
      // Without the parameter, the thread keeps its initial empty list.
      if (queryParams.containsKey(QUERY_PARAM_NAME_LOCALE)) {
        // Only the first value of a repeated parameter is used; a malformed value keeps the empty
        // list, as if the parameter were missing.
        try {
          Locale queryParamLocale = LocaleUtils.toLocale(queryParams.get(QUERY_PARAM_NAME_LOCALE)[0]);
          requestLocales.set(Lists.newArrayList(queryParamLocale));
        } catch (IllegalArgumentException e) {
        }
      }
      // Let the rest of the chain handle the request & response
      chain.doFilter(request, response);
    } finally {
      // Cleared in finally so the next request on a reused thread does not inherit these locales.
      requestLocales.remove();
    }
  }

}
