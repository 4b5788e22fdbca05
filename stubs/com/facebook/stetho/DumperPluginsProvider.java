// Stand-in for Facebook Stetho (debug bridge): com.facebook.stetho.DumperPluginsProvider,
// what Stetho.InitializerBuilder.enableDumpapp takes. The stand-in has no dumpapp plugins.
package com.facebook.stetho;

/**
 * Stetho's interface declares get(); this one declares nothing.
 */
public interface DumperPluginsProvider {
}
