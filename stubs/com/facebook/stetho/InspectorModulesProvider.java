// Stand-in for Facebook Stetho (debug bridge): com.facebook.stetho.InspectorModulesProvider,
// what Stetho.InitializerBuilder.enableWebKitInspector takes. The stand-in has no inspector modules.
package com.facebook.stetho;

/**
 * Stetho's interface declares get(); this one declares nothing.
 */
public interface InspectorModulesProvider {
}
