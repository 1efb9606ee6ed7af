/*
 * Builds a CRaSH plugin context from the application configuration and starts the shell from
 * inside the constructor, so constructing this object starts the shell. Plugins are found through
 * the service loader. The Guice injector is exposed to commands as the "beans" attribute. Commands
 * and configuration are mounted from classpath folders. The methods listed in Console.auth decide
 * which credential and key properties are set. All properties are set before the context is
 * refreshed and started, so plugins read them on start.
 */
package com.epages.cli.shell;

import com.epages.configuration.file.EPagesJDirConfiguration;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Injector;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;
import org.crsh.auth.AuthenticationPlugin;
import org.crsh.auth.KeyAuthenticationPlugin;
import org.crsh.auth.SimpleAuthenticationPlugin;
import org.crsh.plugin.CRaSHPlugin;
import org.crsh.plugin.PluginContext;
import org.crsh.plugin.PluginDiscovery;
import org.crsh.plugin.PluginLifeCycle;
import org.crsh.plugin.PropertyDescriptor;
import org.crsh.plugin.ServiceLoaderDiscovery;
import org.crsh.ssh.SSHPlugin;
import org.crsh.vfs.FS;
import org.crsh.vfs.Path;

public class Bootstrap extends PluginLifeCycle {

    @Inject
    public Bootstrap(Injector injector, Configuration config, EPagesJDirConfiguration epjConfigDir) throws IOException, URISyntaxException {
        PluginContext context = new PluginContext(
                createPluginDiscovery(),
                createAttributes(injector),
                createCommandFS(),
                createConfFS(),
                getClass().getClassLoader());

        // Console.auth is read as a string array and each entry is trimmed, so values such as
        // "simple" and " key" become "simple" and "key" and match the contains checks below.
        List<String> authMethods = Stream.of(config.getStringArray("Console.auth")).map(x -> x.trim()).collect(Collectors.toList());
        context.setProperty(AuthenticationPlugin.AUTH, authMethods);
        context.setProperty(SSHPlugin.SSH_ENCODING,Charset.forName(config.getString("Console.sshEncoding")));
        context.setProperty(SSHPlugin.SSH_PORT, config.getInt("Console.sshPort"));
        // Simple credentials are set only when both username and password are configured; if
        // either is absent, neither property is set.
        if (authMethods.contains("simple") && (config.getString("Console.username") != null && config.getString("Console.password") != null)) {
            context.setProperty((PropertyDescriptor) SimpleAuthenticationPlugin.SIMPLE_USERNAME, (Object) config.getString("Console.username"));
            context.setProperty((PropertyDescriptor) SimpleAuthenticationPlugin.SIMPLE_PASSWORD, (Object) config.getString("Console.password"));
        }
        if (authMethods.contains("key")) {
            // The authorized-key and server-key file names are resolved against the configuration
            // directory by joining them with "/".
            context.setProperty((PropertyDescriptor) KeyAuthenticationPlugin.AUTHORIZED_KEY_PATH, (Object) (epjConfigDir.getConfigDir() + "/" + config.getString("Console.authPath")));
            context.setProperty((PropertyDescriptor) SSHPlugin.SSH_SERVER_KEYPATH, (Object) (epjConfigDir.getConfigDir() + "/"+ config.getString("Console.sshServerKeyfile")));
            context.setProperty((PropertyDescriptor) SSHPlugin.SSH_SERVER_KEYGEN, (Object) config.getString("Console.sshServerKeygen"));
        }
        // The refresh unit is fixed to seconds, so Console.refreshTimeInSecs is read as a number
        // of seconds.
        context.setProperty(PropertyDescriptor.VFS_REFRESH_UNIT, TimeUnit.SECONDS);
        context.setProperty(PropertyDescriptor.VFS_REFRESH_PERIOD, config.getInt("Console.refreshTimeInSecs"));


        // Refresh runs only after every property has been set, and start follows it.
        context.refresh();

        start(context);
    }

    private PluginDiscovery createPluginDiscovery() {
        PluginDiscovery pluginDiscovery = new PluginDiscovery() {
            // A new ServiceLoaderDiscovery is built on each call, using the class loader of this
            // anonymous class.
            public Iterable<CRaSHPlugin<?>> getPlugins() {
                PluginDiscovery discovery = new ServiceLoaderDiscovery(getClass().getClassLoader());
                return discovery.getPlugins();
            }
        };
        return pluginDiscovery;
    }

    private ImmutableMap<String, Object> createAttributes(Injector injector) {
        // Commands get injector-managed instances through this "beans" map by looking them up with
        // a Class or Key.
        return ImmutableMap.of("beans", new GuiceMap(injector));
    }

    private FS createConfFS() throws IOException, URISyntaxException {
        return createFS("/crash/");
    }

    private FS createCommandFS() throws IOException, URISyntaxException {
        return createFS("/crash/cmds/");
    }

    /**
     * The directory is resolved on the classpath through this class's loader; it is not a
     * filesystem path.
     */
    private FS createFS(String pathname) throws IOException, URISyntaxException {
        return new FS()
                .mount(getClass().getClassLoader(), Path.get(pathname));
    }
}
