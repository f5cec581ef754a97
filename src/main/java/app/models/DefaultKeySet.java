/*
 * A HashSet of strings that its instance initializer fills with ToStringHelper.nameOf(1) and
 * nameOf(2).
 */
package app.models;

import java.util.HashSet;

import strings.ToStringHelper;

public final class DefaultKeySet extends HashSet<String> {
    {
        add(ToStringHelper.nameOf(1));
        add(ToStringHelper.nameOf(2));
    }
}
