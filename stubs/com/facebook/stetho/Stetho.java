// Stand-in for Facebook Stetho (debug bridge to Chrome DevTools): com.facebook.stetho.Stetho.
// No debugging server is started; the builder calls of the app's start-up run and do nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {

    private Stetho() {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        // The context is dropped; Stetho's builder keeps it for the servers it starts.
        return new InitializerBuilder();
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider() {
        };
    }

    /** Starts nothing: there is no debugging server in this stand-in. */
    public static void initialize(Initializer initializer) {
    }

    public static final class Initializer {
        private Initializer() {
        }
    }

    public static final class InitializerBuilder {
        private InitializerBuilder() {
        }

        public InitializerBuilder enableDumpapp(DumperPluginsProvider plugins) {
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider modules) {
            return this;
        }

        public Initializer build() {
            return new Initializer();
        }
    }
}
