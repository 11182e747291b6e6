/*
 * Marker interface extending Serializable that groups the list item types; it declares no methods.
 */
package android.liqu.market.model;

import java.io.Serializable;

public interface IItem extends Serializable {
}
