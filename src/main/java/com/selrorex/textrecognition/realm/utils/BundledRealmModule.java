/*
 * Declares a Realm module that names the three document model classes, TextDocument, ScanDocument
 * and FolderDocument, for any Realm configuration that uses it.
 */
package com.selrorex.textrecognition.realm.utils;

import com.selrorex.textrecognition.realm.models.FolderDocument;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.models.TextDocument;

import io.realm.annotations.RealmModule;

@SuppressWarnings("WeakerAccess")
@RealmModule(classes = {TextDocument.class, ScanDocument.class, FolderDocument.class})
public class BundledRealmModule {
}
