/*
 * An empty interface that declares nothing, so it only marks types.
 */
package app.ui.accessibility;

public interface DropdownHost {
}
