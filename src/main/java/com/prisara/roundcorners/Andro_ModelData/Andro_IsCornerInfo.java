/*
 * Holds one rounded-corners settings record: a master switch, per-corner enable flags and radii, a
 * color, and the identifier and name it belongs to. By default the corners are enabled with radius
 * 20 in black, and the identifier is NONE_IDENTIFIER. iconDrawable is excluded from Cupboard
 * storage by @Ignore. equals compares every field except _id, while hashCode uses only identifier,
 * so records with the same identifier share a hash.
 */
package com.prisara.roundcorners.Andro_ModelData;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import nl.qbusict.cupboard.annotation.Ignore;

public class Andro_IsCornerInfo {

    /**
     * GENERAL_IDENTIFIER marks the record that is not tied to a package name; NONE_IDENTIFIER
     * marks a record that does not stand for a valid target.
     */
    public static final String GENERAL_IDENTIFIER = "General. No Package Name.";
    public static final String NONE_IDENTIFIER = "NONE. This is not a valid RoundableInfo";
    public static final boolean DEFAULT_ENABLED = false;
    public static final int DEFAULT_COLOR = Color.BLACK;
    public static final int DEFAULT_CORNER_RADIUS = 20;
    public static final boolean DEFAULT_CORNER_ENABLED = true;
    /**
     * Row id. It is left out of equals and is not touched by copy.
     */
    public long _id;
    /**
     * isCustom defaults to false through DEFAULT_ENABLED, while all corner flags default to true.
     */
    public boolean isCustom = DEFAULT_ENABLED;
    public boolean areCornersEnabled = DEFAULT_CORNER_ENABLED;
    public boolean topLeftCornerEnabled = DEFAULT_CORNER_ENABLED;
    public int topLeftCornerRadius = DEFAULT_CORNER_RADIUS;
    public boolean topRightCornerEnabled = DEFAULT_CORNER_ENABLED;
    public int topRightCornerRadius = DEFAULT_CORNER_RADIUS;
    public boolean bottomLeftCornerEnabled = DEFAULT_CORNER_ENABLED;
    public int bottomLeftCornerRadius = DEFAULT_CORNER_RADIUS;
    public boolean bottomRightCornerEnabled = DEFAULT_CORNER_ENABLED;
    public int bottomRightCornerRadius = DEFAULT_CORNER_RADIUS;
    public int color = DEFAULT_COLOR;
    public String identifier = NONE_IDENTIFIER;
    public String name;
    @Ignore
    public Drawable iconDrawable;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Andro_IsCornerInfo that = (Andro_IsCornerInfo) o;

        if (isCustom != that.isCustom)
            return false;
        if (areCornersEnabled != that.areCornersEnabled)
            return false;
        if (topLeftCornerEnabled != that.topLeftCornerEnabled)
            return false;
        if (topLeftCornerRadius != that.topLeftCornerRadius)
            return false;
        if (topRightCornerEnabled != that.topRightCornerEnabled)
            return false;
        if (topRightCornerRadius != that.topRightCornerRadius)
            return false;
        if (bottomLeftCornerEnabled != that.bottomLeftCornerEnabled)
            return false;
        if (bottomLeftCornerRadius != that.bottomLeftCornerRadius)
            return false;
        if (bottomRightCornerEnabled != that.bottomRightCornerEnabled)
            return false;
        if (bottomRightCornerRadius != that.bottomRightCornerRadius)
            return false;
        if (color != that.color)
            return false;
        // identifier is dereferenced here, so it must be non-null on this object.
        if (!identifier.equals(that.identifier))
            return false;

        if (name != null
                ? !name.equals(that.name)
                : that.name != null)
            return false;

        // The icon takes part in equality even though it is not stored, and Drawables compare by
        // their own equals.
        return iconDrawable != null
                ? iconDrawable.equals(that.iconDrawable)
                : that.iconDrawable == null;

    }

    @Override
    public int hashCode() {
        // Hashing only identifier keeps equal objects at equal hashes, because equals also
        // requires equal identifiers. Changing identifier changes the hash.
        return identifier.hashCode();
    }

    /**
     * Copies every field except _id, so the target keeps its own row id. The drawable reference is
     * shared, not cloned.
     */
    public void copy(Andro_IsCornerInfo data) {
        isCustom = data.isCustom;
        areCornersEnabled = data.areCornersEnabled;
        topLeftCornerEnabled = data.topLeftCornerEnabled;
        topLeftCornerRadius = data.topLeftCornerRadius;
        topRightCornerEnabled = data.topRightCornerEnabled;
        topRightCornerRadius = data.topRightCornerRadius;
        bottomLeftCornerEnabled = data.bottomLeftCornerEnabled;
        bottomLeftCornerRadius = data.bottomLeftCornerRadius;
        bottomRightCornerEnabled = data.bottomRightCornerEnabled;
        bottomRightCornerRadius = data.bottomRightCornerRadius;
        color = data.color;
        identifier = data.identifier;
        name = data.name;
        iconDrawable = data.iconDrawable;
    }
}
