/*
 * Routes Realm's generic object operations to the generated proxy class of each of the three
 * document models: TextDocument, FolderDocument and ScanDocument. Each method first settles on a
 * model class, either the one passed in or one derived from the object's runtime class. It then
 * compares that class by exact equality against the three models in turn and forwards to the
 * matching proxy's static method. Any other class ends in the exception from
 * getMissingProxyClassException. The only field is the unmodifiable MODEL_CLASSES set, while
 * newInstance also fills and then clears the per-realm object context around proxy construction.
 */
package io.realm;

import android.util.JsonReader;

import com.selrorex.textrecognition.realm.models.FolderDocument;
import com.selrorex.textrecognition.realm.models.ScanDocument;
import com.selrorex.textrecognition.realm.models.TextDocument;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes Realm operations to the package private Proxy classes of the model classes.
 */
@RealmModule
class BundledRealmModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of model classes this module covers, built once in the static block and shared
     * by every call to getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 3 matches the three models added below, so the set never needs
        // to grow.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(TextDocument.class);
        modelClasses.add(FolderDocument.class);
        modelClasses.add(ScanDocument.class);
        // Wrapping the set as unmodifiable stops callers of getModelClasses from adding or
        // removing models from the set they get back.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on each call, pairing each model class with the schema its proxy declares;
     * the keys are the same three classes held in MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        map.put(TextDocument.class, com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(FolderDocument.class, com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ScanDocument.class, com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Dispatches on exact class equality, so a subclass of a model class matches no branch and
     * reaches the exception.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);
        if (clazz.equals(TextDocument.class)) {
            return com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FolderDocument.class)) {
            return com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScanDocument.class)) {
            return com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed string literal for each model rather than reading a name from the class
     * object; an unlisted class throws.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(TextDocument.class)) {
            return "TextDocument";
        } else if (clazz.equals(FolderDocument.class)) {
            return "FolderDocument";
        }
        else if (clazz.equals(ScanDocument.class)) {
            return "ScanDocument";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Proxy constructors here take no arguments, so the realm, row, column info, default-value
     * flag and excluded fields reach the new proxy only through the object context set first.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before any proxy is constructed in this block, so the values
            // are already in place when the constructor runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);
            if (clazz.equals(TextDocument.class)) {
                return clazz.cast(new com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy());
            } else if (clazz.equals(FolderDocument.class)) {
                return clazz.cast(new com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy());
            }
            else if (clazz.equals(ScanDocument.class)) {
                return clazz.cast(new com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally resets the context even when checkClass or the missing-proxy
            // branch throws, so no realm or row reference is left behind for the next newInstance
            // call.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Hands back the shared unmodifiable set itself, not a copy.
        return MODEL_CLASSES;
    }

    /**
     * Derives the model class from the object: a RealmObjectProxy is a generated subclass, so its
     * superclass is the model, while a plain model instance uses its own class. For example, a
     * managed ScanDocument's runtime class is its proxy, whose superclass ScanDocument matches the
     * third branch. Each branch looks up that model's column info in the realm's schema, casts it
     * to the proxy's own ColumnInfo type and forwards update, cache and flags unchanged.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(TextDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.copyOrUpdate(realm, (com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.TextDocumentColumnInfo) realm.getSchema().getColumnInfo(TextDocument.class), (TextDocument) obj, update, cache, flags));
        } else if (clazz.equals(FolderDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.copyOrUpdate(realm, (com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.FolderDocumentColumnInfo) realm.getSchema().getColumnInfo(FolderDocument.class), (FolderDocument) obj, update, cache, flags));
        } else if (clazz.equals(ScanDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.copyOrUpdate(realm, (com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.ScanDocumentColumnInfo) realm.getSchema().getColumnInfo(ScanDocument.class), (ScanDocument) obj, update, cache, flags));
        } else {
            // This method makes no checkClass call, so this branch is the only guard against an
            // unknown model class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The caller's cache is passed straight to the proxy, so one map can be shared across several
     * single-object inserts.
     */
    @Override
    public void insert(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<? extends RealmModel> realmClass = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());
        if (realmClass.equals(TextDocument.class)) {
            com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.insert(realm, (TextDocument) obj, cache);
        } else if (realmClass.equals(FolderDocument.class)) {
            com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.insert(realm, (FolderDocument) obj, cache);
        } else if (realmClass.equals(ScanDocument.class)) {
            com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.insert(realm, (ScanDocument) obj, cache);
        } else {
            throw getMissingProxyClassException(realmClass);
        }
    }

    /**
     * The whole collection is routed on the class of its first element, so the proxy chosen for
     * that element also receives every later element. An empty collection writes nothing and
     * throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // A single cache sized to the collection serves both the first-element insert and the
        // iterator insert below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // The class is resolved the same way as for a single object, unwrapping a proxy to its
            // model superclass.
            @SuppressWarnings("unchecked") Class<? extends RealmModel> realmClass = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (realmClass.equals(TextDocument.class)) {
                com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.insert(realm, (TextDocument) object, cache);
            } else if (realmClass.equals(FolderDocument.class)) {
                com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.insert(realm, (FolderDocument) object, cache);
            } else if (realmClass.equals(ScanDocument.class)) {
                com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.insert(realm, (ScanDocument) object, cache);
            } else {
                throw getMissingProxyClassException(realmClass);
            }
            // With one element the method stops here. For [folderA, folderB, folderC], folderA is
            // written by the single-object insert above, and the iterator, now positioned at
            // folderB, goes to the FolderDocument proxy for the rest.
            if (iterator.hasNext()) {
                //  the remaining elements are passed on through the iterator
                if (realmClass.equals(TextDocument.class)) {
                    com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.insert(realm, iterator, cache);
                } else if (realmClass.equals(FolderDocument.class)) {
                    com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.insert(realm, iterator, cache);
                } else if (realmClass.equals(ScanDocument.class)) {
                    com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(realmClass);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but calls the proxy's insertOrUpdate with the
     * caller's cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        @SuppressWarnings("unchecked") Class<? extends RealmModel> realmClass = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());
        if (realmClass.equals(TextDocument.class)) {
            com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.insertOrUpdate(realm, (TextDocument) obj, cache);
        } else if (realmClass.equals(FolderDocument.class)) {
            com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.insertOrUpdate(realm, (FolderDocument) obj, cache);
        } else if (realmClass.equals(ScanDocument.class)) {
            com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.insertOrUpdate(realm, (ScanDocument) obj, cache);
        } else {
            throw getMissingProxyClassException(realmClass);
        }
    }

    /**
     * Mirrors the collection insert: the first element picks the proxy and is written alone, then
     * the remaining iterator goes to that same proxy's insertOrUpdate, sharing one cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            @SuppressWarnings("unchecked") Class<? extends RealmModel> realmClass = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (realmClass.equals(TextDocument.class)) {
                com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.insertOrUpdate(realm, (TextDocument) object, cache);
            } else if (realmClass.equals(FolderDocument.class)) {
                com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.insertOrUpdate(realm, (FolderDocument) object, cache);
            } else if (realmClass.equals(ScanDocument.class)) {
                com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.insertOrUpdate(realm, (ScanDocument) object, cache);
            } else {
                throw getMissingProxyClassException(realmClass);
            }
            // A one-element collection ends after the first call, because the iterator has nothing
            // left to pass on.
            if (iterator.hasNext()) {
                //  the remaining elements are passed on through the iterator
                if (realmClass.equals(TextDocument.class)) {
                    com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (realmClass.equals(FolderDocument.class)) {
                    com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (realmClass.equals(ScanDocument.class)) {
                    com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(realmClass);
                }
            }
        }
    }

    /**
     * The json object and update flag go unchanged to the matching proxy, and any JSONException it
     * throws reaches the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);
        if (clazz.equals(TextDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FolderDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScanDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The reader is handed to the proxy, which reads the object from the stream; an IOException
     * from reading reaches the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);
        if (clazz.equals(TextDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FolderDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScanDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The model class comes only from the superclass of the object's runtime class, which for a
     * generated proxy is the model.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject,
                                                       int maxDepth,
                                                       Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is expected to be a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(TextDocument.class)) {
            // Each proxy call starts the copy at depth 0 and is given maxDepth and the shared
            // cache.
            return clazz.cast(com_selrorex_textrecognition_realm_models_TextDocumentRealmProxy.createDetachedCopy((TextDocument) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FolderDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_FolderDocumentRealmProxy.createDetachedCopy((FolderDocument) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScanDocument.class)) {
            return clazz.cast(com_selrorex_textrecognition_realm_models_ScanDocumentRealmProxy.createDetachedCopy((ScanDocument) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
