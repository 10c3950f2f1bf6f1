/*
 * Produces an object chosen by kind from two stored arguments. Kind 0 sorts a component's
 * dependency keys into sets by how each one is requested, stores them with the dependencies object
 * in a fresh zd, and hands that to the component's factory. Kind 1 builds an Rk from a context and
 * a string. Every other kind reads a per-instance data-collection setting, trying a stored
 * preference first, then manifest metadata, then true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentFactory implements YI {

    /**
     * Selects the branch of get(); every value other than 0 and 1 takes the settings branch. Each
     * branch casts firstArg and secondArg to the types it expects, so a mismatched pair throws
     * ClassCastException.
     */
    public final int kind;

    public final Object firstArg;

    public final Object secondArg;

    public ComponentFactory(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ue dependencies = (ue) this.firstArg;
                fe component = (fe) this.secondArg;

                qe factory = component.f;
                zd container = new zd();
                HashSet directTypes = new HashSet();
                HashSet providerTypes = new HashSet();
                HashSet deferredTypes = new HashSet();
                HashSet setTypes = new HashSet();
                HashSet providerSetTypes = new HashSet();
                Set<ui> componentDependencies = component.c;
                Set publishedSet = component.g;

                for (ui dependency : componentDependencies) {
                    // i is 1 only when dependency.c is 0. With c 0, b 2 goes to setTypes and any
                    // other b to directTypes; c 2 goes to deferredTypes; any other c goes to
                    // providerSetTypes when b is 2 and to providerTypes otherwise. For example, c
                    // 1 with b 2 lands in providerSetTypes.
                    int i = 0 == dependency.c ? 1 : 0;
                    int type = dependency.b;
                    cJ dependencyKey = dependency.a;

                    if (i != 0) {
                        if (type == 2) {
                            setTypes.add(dependencyKey);
                        } else {
                            directTypes.add(dependencyKey);
                        }
                    } else if (2 == dependency.c) {
                        deferredTypes.add(dependencyKey);
                    } else if (type == 2) {
                        providerSetTypes.add(dependencyKey);
                    } else {
                        providerTypes.add(dependencyKey);
                    }
                }

                // A component that lists anything in g also gets the ZI key as a direct type.
                if (!publishedSet.isEmpty()) {
                    directTypes.add(cJ.a(ZI.class));
                }
                // Each set is wrapped read-only before it is stored, so it cannot be modified
                // through these fields.
                container.j = Collections.unmodifiableSet(directTypes);
                container.k = Collections.unmodifiableSet(providerTypes);
                container.l = Collections.unmodifiableSet(deferredTypes);
                container.m = Collections.unmodifiableSet(setTypes);
                Collections.unmodifiableSet(providerSetTypes);
                container.n = dependencies;
                return factory.e(container);
            case 1:
                Context context = (Context) this.firstArg;
                String str = (String) this.secondArg;

                return new Rk(context, str);
            default:
                Um firebaseApp = (Um) this.firstArg;

                Context context2 = (Context) this.secondArg;

                String key = firebaseApp.d();

                ZI registered = (ZI) firebaseApp.d.a(ZI.class);

                ih configuration = new ih();

                // From API 24 on, the context is replaced by the result of ze.b before preferences
                // are read.
                if (Build.VERSION.SDK_INT >= 24) {
                    Context context3 = null;

                    if (Build.VERSION.SDK_INT >= 24) {
                        context3 = ze.b(context2);
                    }
                    context2 = context3;
                }

                // The file name ends with the key from d(), so each instance keeps its own
                // setting.
                SharedPreferences sharedPreferences = context2.getSharedPreferences("com.google.firebase.common.prefs:" + key, 0);

                boolean value = true;

                // A stored preference wins. Manifest metadata, fetched with flag 128
                // (GET_META_DATA), is consulted only when no preference exists. The value stays
                // true when neither source holds the key or when the package lookup fails.
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    value = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    try {
                        PackageManager packageManager = context2.getPackageManager();

                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context2.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle bundle = applicationInfo.metaData;
                                if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                                    value = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // do nothing
                    }
                }

                configuration.a = value;

                return configuration;
        }
    }
}
