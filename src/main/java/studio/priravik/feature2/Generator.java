/*
 * Contract for generators that take a ChunkBuffer region and a Placement and return a Set, each
 * also exposing a name plus allowed and blocked sets.
 */
package studio.priravik.feature2;

import java.util.Set;

import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.generation.structure.Placement;

public interface Generator {

    public Set generate(ChunkBuffer region, Placement placement);

    public String getName();

    public Set getAllowed();

    public Set getBlocked();
}
