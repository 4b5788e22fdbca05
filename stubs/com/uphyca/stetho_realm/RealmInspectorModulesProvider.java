// Stand-in for stetho-realm (Realm databases in Stetho's inspector):
// com.uphyca.stetho_realm.RealmInspectorModulesProvider. No inspector runs here; the builder
// takes the app's settings and builds a provider with nothing to inspect.
package com.uphyca.stetho_realm;

import android.content.Context;

import com.facebook.stetho.InspectorModulesProvider;

import java.io.File;
import java.util.regex.Pattern;

public class RealmInspectorModulesProvider implements InspectorModulesProvider {

    private RealmInspectorModulesProvider() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        /**
         * Every setting is dropped here; the library's builder keeps them for the inspector it
         * builds.
         */
        public Builder withFolder(File folder) {
            return this;
        }

        public Builder withMetaTables() {
            return this;
        }

        public Builder withDescendingOrder() {
            return this;
        }

        public Builder withLimit(long limit) {
            return this;
        }

        public Builder databaseNamePattern(Pattern pattern) {
            return this;
        }

        public RealmInspectorModulesProvider build() {
            return new RealmInspectorModulesProvider();
        }
    }
}
