/*
 * Walks every static field of a library R class by reflection and compares it with what the app's
 * merged resource table answers for the same name. Plain ids must equal getIdentifier's result,
 * and each styleable index must point at the attr's id in its array. The two tests share check and
 * differ only in the R class they pass.
 */
package com.garnotra.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first commit's androidx/cardview and androidx/recyclerview R classes hold fixed ids; the
 * resource table that the build links must give those same ids.
 */
@RunWith(RobolectricTestRunner.class)
public class FixedResourceIdsTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();

    @Test
    public void cardViewIdsMatchTheResourceTable() throws Exception {
        check(androidx.cardview.R.class);
    }

    @Test
    public void recyclerViewIdsMatchTheResourceTable() throws Exception {
        check(androidx.recyclerview.R.class);
    }

    private void check(Class<?> r) throws Exception {
        int checked = 0;
        for (Class<?> type : r.getDeclaredClasses()) {
            String typeName = type.getSimpleName();
            for (Field f : type.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                String name = f.getName();
                if (!typeName.equals("styleable")) {
                    // a style's dots are underscores in R
                    String resName = typeName.equals("style") ? name.replace('_', '.') : name;
                    // getIdentifier returns 0 for an unknown name, so a resource missing from the
                    // table also fails here, with type/name as the message.
                    assertEquals(typeName + "/" + name, res.getIdentifier(resName, typeName, pkg), f.getInt(null));
                } else if (f.getType() == int.class) {
                    // Styleable_attr is the attr's index in the Styleable array
                    int cut = name.indexOf('_');
                    int[] array = (int[]) type.getField(name.substring(0, cut)).get(null);
                    String attr = name.substring(cut + 1);
                    int id = attr.startsWith("android_")
                            ? res.getIdentifier(attr.substring("android_".length()), "attr", "android")
                            : res.getIdentifier(attr, "attr", pkg);
                    assertTrue(name, id != 0);
                    assertEquals(name, id, array[f.getInt(null)]);
                }
                checked++;
            }
        }
        // A walk that found no nested classes or fields would pass every assertion, so more than
        // 20 fields must be checked. The int[] styleable arrays count toward this, though only
        // their index fields are compared.
        assertTrue(checked > 20);
    }
}
