/*
 * Contract that maps one Placement to another and is identified by a name and a key.
 */
package studio.priravik.feature2;

import studio.priravik.generation.structure.Placement;

public interface Transform {

    public Placement transform(Placement origin);

    public String getName();

    public String getKey();
}
