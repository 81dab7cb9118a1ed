// Stand-in for the game and its loader: starts the mod as NeoForge does, then plays a short scene.
package host;

import com.jalrerix.ClientNearbyItems;
import com.jalrerix.CraftingTableTracker;
import com.jalrerix.JalreRixClient;
import com.jalrerix.JalreRixMod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ExampleHost {
    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        new JalreRixMod(modBus, container);
        new JalreRixClient(container);
        // Posted by hand here; NeoForge itself fires this event on mod buses while loading.
        modBus.post(new RegisterPayloadHandlersEvent());

        // A crafting table, and 3 blocks from it a chest with 12 of item 1 and 5 of item 2.
        Level level = new Level();
        BlockPos table = new BlockPos(0, 64, 0);
        level.setBlock(table, new CraftingTableBlock(), null);
        ItemStackHandler chest = new ItemStackHandler(27);
        chest.insertItem(0, new ItemStack(new Item(), 12), false);
        chest.insertItem(1, new ItemStack(new Item(), 5), false);
        level.setBlock(new BlockPos(-3, 64, 0), new Block(), chest);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(level, new Vec3(4.5, 64, 4.5));
        server.getPlayerList().getPlayers().add(player);
        show("joined", player);

        post(new PlayerInteractEvent.RightClickBlock(player, table), "right-clicked the crafting table", player);
        CraftingMenu menu = new CraftingMenu();
        post(new PlayerContainerEvent.Open(player, menu), "opened the crafting menu", player);
        chest.extractItem(0, 4, false);
        show("took 4 of item 1 out of the chest", player);
        for (int i = 0; i < 20; i++) {
            server.tickServer();
        }
        show("20 server ticks passed", player);
        post(new PlayerContainerEvent.Close(player, menu), "closed the menu", player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        post(new ClientPlayerNetworkEvent.LoggingOut(), "logged out", player);
    }

    private static void post(Event event, String step, ServerPlayer player) {
        NeoForge.EVENT_BUS.post(event);
        show(step, player);
    }

    private static void show(String step, ServerPlayer player) {
        StackedContents contents = new StackedContents();
        ClientNearbyItems.accountInto(contents);
        System.out.println(step + ": the client holds " + contents.contents + " from nearby; origin " + CraftingTableTracker.getOrigin(player));
    }
}
