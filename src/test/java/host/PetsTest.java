/*
 * Takes the "pets" account's character to the keeper, puts its carried pet item into the pens,
 * feeds it once with pet food and once with a red potion, then takes it out to walk beside the
 * player. kept() reads the first pen entry, so it is used only after a pet has been put in.
 * tapItem() turns an item's bag index into a cell tap, and feed() chains the pen, food list, bag
 * and close taps, so every coordinate depends on the layout the @Config qualifiers fix.
 */
package host;

import static host.Driver.*;
import static org.junit.Assert.*;

import CLib.Session_ME;
import GameObjects.Item;
import GameObjects.PetItem;
import GameObjects.PetWalk;
import GameScreen.GameScreen_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;
import stubserver.World;

/** A pet at the village's keeper, against the stand-in: put in the pens, fed, taken back to walk along. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetsTest {
    static PetItem kept() {
        return (PetItem) Item.VecPetContainer.elementAt(0);
    }

    /** A tap, and time for what it opens. */
    static void act(int x, int y) throws InterruptedException {
        tap(x, y);
        frames(3);
    }

    /** An item's cell in the bag (the tab shows Item.VecInvetoryPlayer in order, 7 a row). */
    static void tapItem(Item it) throws InterruptedException {
        // Index 8, for example, gives column 1 and row 1, a tap at (198, 138).
        int i = Item.VecInvetoryPlayer.indexOf(it);
        act(172 + i % 7 * 26, 112 + i / 7 * 26);
    }

    /** The pens' pet: its info over the food list, closed; then the bag's potion id fed to it. */
    static void feed(int id) throws InterruptedException {
        act(138, 110);
        act(172, 112);
        act(394, 268);
        act(407, 121);
        // The potion of the given id is looked up in the bag at the moment of the tap, so it must
        // still be there.
        tapItem(Item.getItemInventory(4, id));
        act(394, 268);
        act(620, 18);
    }

    @Test
    public void aPetFedAtTheKeeperGrows() throws Exception {
        StubServer server = StubServer.start(0, 0, new World());
        try {
            enterWorld(server, "pets"); // its character carries a pet item, pet food and a horse
            key(-3, 24); // left along the road, near the keeper
            frames(10);
            act(308, 112);
            act(270, 326);
            act(320, 183); // "Pets"
            act(138, 84);
            // The size is read again on each round, and every item of type 14 in the bag is
            // tapped, not only the first.
            for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
                if (((Item) Item.VecInvetoryPlayer.elementAt(i)).type_Only_Item == 14) {
                    tapItem((Item) Item.VecInvetoryPlayer.elementAt(i)); // the pet item carried
                }
            }
            act(394, 268); // into the pens
            assertEquals(1, Item.VecPetContainer.size());
            assertEquals(0, kept().growpoint);

            feed(70); // pet food
            // One feeding raises growpoint from 0 to 10 and petAttack to 14, and uses up one pet
            // food, leaving 4.
            assertEquals(10, kept().growpoint);
            assertEquals(14, kept().petAttack.value);
            assertEquals(4, Item.getItemInventory(4, 70).numPotion);

            // The refused potion leaves growpoint at 10 and the red potions at 5.
            feed(0); // a red potion is no food: the server says so, nothing changes
            assertEquals("A pet eats only pet food.", GameScreen_2.infoGame.strInfoCharCline);
            assertEquals(10, kept().growpoint);
            assertEquals(5, Item.getItemInventory(4, 0).numPotion);

            act(138, 110);
            act(172, 112);
            // Once out of the pens the pet is PetWalk, owned by the player, and sits in equipment
            // slot "5" with the growpoint it gained.
            act(480, 268); // "use": out of the pens, walking along with what it has grown
            assertEquals(0, Item.VecPetContainer.size());
            assertTrue(GameScreen_2.pet instanceof PetWalk && GameScreen_2.pet.owner == GameScreen_2.player);
            assertEquals(10, ((PetItem) Item.VecEquipPlayer.get("5")).growpoint);
        } finally {
            Session_ME.gI().close();
            server.stop();
        }
    }
}
