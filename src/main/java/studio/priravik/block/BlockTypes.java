/*
 * Creates each block state once, while the class initialises, from a Bukkit block-data string,
 * numbers the states in declaration order and indexes them by material. The generator and features
 * read the constants directly, and of turns a Bukkit material back into a constant. Static fields
 * initialise top to bottom, so the map and counter above the constants exist before the first
 * create runs.
 */
package studio.priravik.block;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;

/**
 * The block states the generator and the features place. Each constant is one shared instance,
 * so states can be compared with ==.
 */
public final class BlockTypes {

    /**
     * Must stay declared before the constants, because create writes into it and a later
     * declaration would leave it null while they initialise.
     */
    private static final Map<Material, BlockState> BY_MATERIAL = new EnumMap<>(Material.class);
    /**
     * Post-incremented in create, so ids follow declaration order: AIR gets 0, CAVE_AIR 1,
     * JUNGLE_LOG 2, and so on.
     */
    private static int nextId = 0;

    public static final BlockState AIR = create("air", "minecraft:air");
    public static final BlockState CAVE_AIR = create("cave_air", "minecraft:cave_air");
    public static final BlockState JUNGLE_LOG = create("jungle_log", "minecraft:jungle_log");
    public static final BlockState JUNGLE_WOOD = create("jungle_wood", "minecraft:jungle_wood");
    public static final BlockState STRIPPED_JUNGLE_LOG = create("stripped_jungle_log", "minecraft:stripped_jungle_log");
    public static final BlockState STRIPPED_JUNGLE_WOOD = create("stripped_jungle_wood", "minecraft:stripped_jungle_wood");
    public static final BlockState JUNGLE_LEAVES = create("jungle_leaves", "minecraft:jungle_leaves");
    public static final BlockState MOSS_BLOCK = create("moss_block", "minecraft:moss_block");
    // A vine is fixed to the block on the side it names: VINE_WEST hangs east of its leaf.
    public static final BlockState VINE_NORTH = create("vine_north", "minecraft:vine[north=true]");
    public static final BlockState VINE_SOUTH = create("vine_south", "minecraft:vine[south=true]");
    public static final BlockState VINE_EAST = create("vine_east", "minecraft:vine[east=true]");
    public static final BlockState VINE_WEST = create("vine_west", "minecraft:vine[west=true]");
    public static final BlockState BROWN_MUSHROOM = create("brown_mushroom", "minecraft:brown_mushroom");
    public static final BlockState RED_MUSHROOM = create("red_mushroom", "minecraft:red_mushroom");
    public static final BlockState SEAGRASS = create("seagrass", "minecraft:seagrass");
    public static final BlockState COBWEB = create("cobweb", "minecraft:cobweb");
    /**
     * Element and OctaveNoise refer to these role names (surface, layer, bedrock, fluid), so
     * changing a data string here changes that material everywhere the role is used.
     */
    public static final BlockState SURFACE_BLOCK = create("sand", "minecraft:sand");
    public static final BlockState LAYER_BLOCK = create("sandstone", "minecraft:sandstone");
    public static final BlockState BEDROCK_BLOCK = create("bedrock", "minecraft:bedrock");
    public static final BlockState FLUID_BLOCK = create("water", "minecraft:water");
    public static final BlockState STONE = create("stone", "minecraft:stone");
    public static final BlockState COAL_ORE = create("coal_ore", "minecraft:coal_ore");
    public static final BlockState IRON_ORE = create("iron_ore", "minecraft:iron_ore");
    public static final BlockState GOLD_ORE = create("gold_ore", "minecraft:gold_ore");
    public static final BlockState DIAMOND_ORE = create("diamond_ore", "minecraft:diamond_ore");

    private BlockTypes() { }

    private static BlockState create(String name, String data) {
        final BlockState state = new BlockState(name, Bukkit.createBlockData(data), nextId++);
        // putIfAbsent keeps the earliest constant for a material; the four vine states share one
        // material, which is why a later vine never replaces the first.
        BY_MATERIAL.putIfAbsent(state.getBlockData().getMaterial(), state);
        return state;
    }

    /** The constant for the material (the first one, for vines), or null when there is none. */
    public static BlockState of(Material material) {
        return BY_MATERIAL.get(material);
    }
}
