/*
 * Drives the mod through its event handlers: start builds the mod and client parts once, each test
 * first clicks a crafting table so TABLE is the player's origin, and reset logs out and restores
 * the static client counts and config. Chests are item handlers placed along x from TABLE, and
 * client() shows what the client side has received.
 */
package com.jalrerix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JalreRixTest {
    /**
     * Static because start runs once per class and registers the config and screen factory on this
     * container, which later tests read back.
     */
    static final ModContainer CONTAINER = new ModContainer();
    static final Item PLANKS = new Item();
    static final Item STICK = new Item();
    static final int PLANKS_ID = Item.getId(PLANKS);
    static final int STICK_ID = Item.getId(STICK);
    static final BlockPos TABLE = new BlockPos(0, 64, 0);
    /**
     * JUnit makes a new test object for each test method, so every test gets a fresh level and
     * player while static state carries over.
     */
    final Level level = new Level();
    // Three blocks from the table, which is the origin.
    final ServerPlayer player = new ServerPlayer(level, new Vec3(3.5, 64, 0.5));

    @BeforeAll
    static void start() {
        IEventBus modBus = BusBuilder.builder().build();
        new JalreRixMod(modBus, CONTAINER);
        new JalreRixClient(CONTAINER);
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    @BeforeEach
    void clickTable() {
        // The block goes in first because a click on a block that is not a table leaves the origin
        // alone, as craftingTableClickSetsOriginUntilLogout shows.
        level.setBlock(TABLE, new CraftingTableBlock(), null);
        post(new PlayerInteractEvent.RightClickBlock(player, TABLE));
    }

    @AfterEach
    void reset() {
        // Logout clears the origin; ClientNearbyItems and the config are static, so they are put
        // back by hand for the next test.
        post(new PlayerEvent.PlayerLoggedOutEvent(player));
        ClientNearbyItems.clear();
        JalreRixConfig.ENABLED.set(true);
        JalreRixConfig.INCLUDE_PROCESSING_BLOCKS.set(false);
        JalreRixConfig.MATERIAL_PRIORITY.set(JalreRixConfig.MaterialPriority.INVENTORY_FIRST);
    }

    @Test
    void startRegistersConfigAndDeliversPayloads() {
        assertSame(JalreRixConfig.SPEC, CONTAINER.getConfig(ModConfig.Type.COMMON));
        // Sent on the server side, the map comes back unchanged through client(), so the payload
        // handler registered in start is in place.
        PacketDistributor.sendToPlayer(player, NearbyItemsPayload.fromMap(new Int2IntOpenHashMap(Map.of(7, 300))));
        assertEquals(Map.of(7, 300), client());
    }

    @Test
    void clientRegistersConfigScreenAndClearsOnLogout() {
        assertInstanceOf(ConfigurationScreen.class,
                CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(CONTAINER, null));
        ClientNearbyItems.setCounts(new Int2IntOpenHashMap(Map.of(1, 2)));
        // Only the client-side logout event is posted, and it empties the counts set just above.
        post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(Map.of(), client());
    }

    @Test
    void craftingTableClickSetsOriginUntilLogout() {
        assertEquals(TABLE, CraftingTableTracker.getOrigin(player));
        post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // With no table origin the player's block position is used: (3.5, 64, 0.5) floors to (3,
        // 64, 0).
        assertEquals(new BlockPos(3, 64, 0), CraftingTableTracker.getOrigin(player));
        BlockPos stone = TABLE.offset(1, 0, 0);
        level.setBlock(stone, new Block(), null);
        post(new PlayerInteractEvent.RightClickBlock(player, stone));
        assertEquals(new BlockPos(3, 64, 0), CraftingTableTracker.getOrigin(player));
    }

    @Test
    void nearbyCountsKeepToRangeSettingsAndSimpleStacks() {
        // Offsets 5 and 6 along x: only the 3 planks at 5 count, so the configured range reaches a
        // squared distance of 25 but not 36.
        chest(5, new ItemStack(PLANKS, 3));
        chest(6, new ItemStack(PLANKS, 10));
        // chest(-2, ...) runs first and places a plain block with 4 sticks; this setBlock then
        // swaps it for a furnace that keeps the same handler.
        level.setBlock(TABLE.offset(-2, 0, 0), new AbstractFurnaceBlock() { }, chest(-2, new ItemStack(STICK, 4)));
        ItemStack[] special = {new ItemStack(PLANKS, 1), new ItemStack(PLANKS, 1), new ItemStack(PLANKS, 1)};
        special[0].set(DataComponents.DAMAGE, 1);
        special[1].set(DataComponents.ENCHANTMENTS, "sharpness");
        special[2].set(DataComponents.CUSTOM_NAME, "Named");
        // Each plank is damaged, enchanted or named, so isSimpleStack drops all three.
        chest(-1, special);
        assertEquals(Map.of(PLANKS_ID, 3), NearbyInventoryHelper.collectNearbyCounts(player));
        JalreRixConfig.INCLUDE_PROCESSING_BLOCKS.set(true);
        // With processing blocks allowed the furnace's 4 sticks join; the 10 planks stay out of
        // range.
        assertEquals(Map.of(PLANKS_ID, 3, STICK_ID, 4), NearbyInventoryHelper.collectNearbyCounts(player));
        JalreRixConfig.ENABLED.set(false);
        assertEquals(Map.of(), NearbyInventoryHelper.collectNearbyCounts(player));
    }

    @Test
    void syncSendsOnOpenEveryTwentyTicksAndEmptyOnClose() {
        ItemStackHandler chest = chest(1, new ItemStack(PLANKS, 3));
        MinecraftServer server = new MinecraftServer();
        server.getPlayerList().getPlayers().add(player);
        post(new PlayerContainerEvent.Open(player, new AbstractContainerMenu() { }));
        // A menu that is not a CraftingMenu sends nothing.
        assertEquals(Map.of(), client());
        CraftingMenu menu = new CraftingMenu();
        post(new PlayerContainerEvent.Open(player, menu));
        // Opening the crafting menu sends at once, without waiting for a tick.
        assertEquals(Map.of(PLANKS_ID, 3), client());
        // Slot 0 already holds 3 planks, so it now holds 5.
        chest.insertItem(0, new ItemStack(PLANKS, 2), false);
        for (int tick = 1; tick < 20; tick++) {
            server.tickServer();
        }
        assertEquals(Map.of(PLANKS_ID, 3), client());
        server.tickServer();
        // After nineteen ticks the client still had 3; the twentieth resends, now with 5.
        assertEquals(Map.of(PLANKS_ID, 5), client());
        post(new PlayerContainerEvent.Close(player, menu));
        assertEquals(Map.of(), client());
    }

    @Test
    void clientAddsPositiveCountsOnTopAndReportsChangeOnce() {
        ClientNearbyItems.setCounts(new Int2IntOpenHashMap(Map.of(1, 5, 2, 0, 3, -4)));
        StackedContents contents = new StackedContents();
        contents.contents.put(1, 3);
        contents.contents.put(3, 2);
        ClientNearbyItems.accountInto(contents);
        // For 1, 3 + 5 = 8; the 0 for 2 and the -4 for 3 add nothing, so 3 stays at 2 and 2 never
        // appears.
        assertEquals(Map.of(1, 8, 3, 2), contents.contents);
        assertTrue(ClientNearbyItems.consumeDirty());
        // setCounts marks a change; the first consumeDirty takes it and the second finds none.
        assertFalse(ClientNearbyItems.consumeDirty());
    }

    @Test
    void borrowFillsGridFromNearestChestFirstAndRecordsIt() {
        ItemStackHandler far = chest(-3, new ItemStack(PLANKS, 5));
        // Slot 0 is empty, so near holds its 2 planks in slot 1; near is 1 block from TABLE, far
        // is 3.
        ItemStackHandler near = chest(1, ItemStack.EMPTY, new ItemStack(PLANKS, 2));
        CraftingMenu menu = new CraftingMenu();
        // Nearest first: near gives 2 and far gives the other 2 of the 4 asked, so nothing is
        // missing.
        assertEquals(0, NearbyInventoryHelper.borrowIntoGrid(player, menu.getSlot(1), new ItemStack(PLANKS, 1), 4));
        assertEquals(4, menu.getSlot(1).getItem().getCount());
        assertEquals(0, near.getStackInSlot(1).getCount());
        assertEquals(3, far.getStackInSlot(0).getCount());
        // No sticks anywhere, so the result is -1 and nothing is recorded for slot 2.
        assertEquals(-1, NearbyInventoryHelper.borrowIntoGrid(player, menu.getSlot(2), new ItemStack(STICK, 1), 1));
        NearbyBorrowTracker.returnBorrowedToSources(player, menu);
        // Each borrow goes back to its own slot: 2 to near's slot 1 and 2 to far's slot 0, which
        // holds 5 again.
        assertEquals(2, near.getStackInSlot(1).getCount());
        assertEquals(5, far.getStackInSlot(0).getCount());
    }

    @Test
    void prioritizeOrdersMaterialsByMode() {
        player.getInventory().items.set(0, new ItemStack(PLANKS, 1));
        chest(1, new ItemStack(STICK, 1));
        // 0 is held nowhere; the inventory counts as 3 blocks away, the chest as 1.
        int[] ids = {0, PLANKS_ID, STICK_ID};
        // Inventory first: the planks the player holds, then the chest's stick, then 0, which
        // nothing holds, last.
        assertArrayEquals(new int[] {PLANKS_ID, STICK_ID, 0}, MaterialSelection.prioritize(player, ids));
        JalreRixConfig.MATERIAL_PRIORITY.set(JalreRixConfig.MaterialPriority.NEAREST_FIRST);
        // Nearest first: the chest's stick comes before the planks, and 0 stays last.
        assertArrayEquals(new int[] {STICK_ID, PLANKS_ID, 0}, MaterialSelection.prioritize(player, ids));
        JalreRixConfig.MATERIAL_PRIORITY.set(JalreRixConfig.MaterialPriority.VANILLA);
        assertArrayEquals(ids, MaterialSelection.prioritize(player, ids));
    }

    @Test
    void returnOnCloseKeepsWhatDoesNotFitAndOtherMenusDropRecords() {
        ItemStackHandler chest = chest(1, new ItemStack(PLANKS, 3), new ItemStack(PLANKS, 62));
        CraftingMenu menu = new CraftingMenu();
        // Slot 0 alone gives all 3 planks, leaving 62 in slot 1.
        NearbyInventoryHelper.borrowIntoGrid(player, menu.getSlot(1), new ItemStack(PLANKS, 1), 3);
        // Its own slot now refuses them, the other slot takes 2 of the 3.
        chest.insertItem(0, new ItemStack(STICK, 64), false);
        NearbyBorrowTracker.returnBorrowedToSources(player, menu);
        assertEquals(64, chest.getStackInSlot(1).getCount());
        // The plank that found no room stays in grid slot 1.
        assertEquals(1, menu.getSlot(1).getItem().getCount());

        chest(2, new ItemStack(STICK, 2));
        NearbyInventoryHelper.borrowIntoGrid(player, menu.getSlot(2), new ItemStack(STICK, 1), 2);
        // A different menu: the later call with menu returns nothing, so this call has dropped the
        // stick record and grid slot 2 keeps 2.
        NearbyBorrowTracker.returnBorrowedToSources(player, new AbstractContainerMenu() { });
        NearbyBorrowTracker.returnBorrowedToSources(player, menu);
        assertEquals(2, menu.getSlot(2).getItem().getCount());
    }

    /**
     * One slot for each given stack, filled in order, under a plain block dx blocks from TABLE
     * along x; ItemStack.EMPTY leaves a slot empty.
     */
    private ItemStackHandler chest(int dx, ItemStack... stacks) {
        ItemStackHandler handler = new ItemStackHandler(stacks.length);
        for (int i = 0; i < stacks.length; i++) {
            handler.insertItem(i, stacks[i], false);
        }
        level.setBlock(TABLE.offset(dx, 0, 0), new Block(), handler);
        return handler;
    }

    /**
     * A fresh StackedContents, so the result holds only what ClientNearbyItems adds, which is its
     * positive counts.
     */
    private static Map<Integer, Integer> client() {
        StackedContents contents = new StackedContents();
        ClientNearbyItems.accountInto(contents);
        return contents.contents;
    }

    private static void post(Event event) {
        NeoForge.EVENT_BUS.post(event);
    }
}
