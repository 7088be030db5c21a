package studio.priravik.block;

/**
 * The blocks a vein in config.yml may be made of or replace.
 */
public enum Element {
    SAND(BlockTypes.SURFACE_BLOCK),
    SANDSTONE(BlockTypes.LAYER_BLOCK),
    STONE(BlockTypes.STONE),
    BEDROCK(BlockTypes.BEDROCK_BLOCK),
    WATER(BlockTypes.FLUID_BLOCK),
    COAL_ORE(BlockTypes.COAL_ORE),
    IRON_ORE(BlockTypes.IRON_ORE),
    GOLD_ORE(BlockTypes.GOLD_ORE),
    DIAMOND_ORE(BlockTypes.DIAMOND_ORE);

    private final BlockState state;

    Element(BlockState state) {
        this.state = state;
    }

    public final BlockState getState() {
        return state;
    }
}
