/*
 * An inventory item for a pet. Its constructor and setInfoPetOld fill the base Item fields with
 * zero defaults, sort the stat lines and choose petAttack. They also record whether Pet.PET_DATA
 * has effect data for the pet's image (isPetTool). setInfoPet stores growth and potential stats,
 * and paintShowPet draws a preview either through that effect data or by slicing the plain pet
 * image with the animation tables chosen by type.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

public class PetItem extends Item {

    public int age;
    public short growpoint;
    public short maxgrow;
    public short strength;
    public short agility;
    public short health;
    public short spirit;
    public short maxtiemnang;
    public short experience;
    /**
     * Holds strength, agility, health and spirit in that order; setInfoPet builds a new array on
     * each call.
     */
    public short[] mvaluetiemnang;
    public MainInfoItem petAttack;
    /**
     * Chooses the animation table in getframe; type 2 is also drawn without a shadow in
     * paintShowPet.
     */
    public int type;
    /**
     * Current frame of the effect animation, moved forward by doChangeFrmaeBoss.
     */
    public int frame;
    /**
     * True when Pet.PET_DATA has an entry keyed by petImageId written as a decimal string.
     */
    public boolean isPetTool;
    public byte nFrameImgPet;
    public byte petImageId;

    /**
     * Leaves every field at its default, so setInfoPetOld can fill them in later.
     */
    public PetItem() {

    }

    public PetItem(int id, String itemName, int imgID, int colorNameItem, int classIdItem, int itemCatagory, MainInfoItem[] mInfo, int type_Only_Item, short lv, int type,
            byte nFrameImgPet, byte petImageId) {
        this.itemNameExcludeLv = itemName;
        this.itemName = itemName;
        this.imageId = imgID;
        Id = id;
        this.tier = 0;
        if (tier > 0) {
            this.itemName += " +" + tier;
        }

        this.colorNameItem = colorNameItem;
        this.classcharItem = classIdItem;
        this.ItemCatagory = itemCatagory;
        this.mInfo = mInfo;

        this.type_Only_Item = type_Only_Item;
        IdTem = -1;
        priceItem = 0;
        LvItem = lv;
        canSell = 0;
        canTrade = 0;
        timeUse = 0;

        if (timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0;
        }

        this.priceType = 0;
        this.type = type;
        // The constructor only ever sets this flag to true; otherwise it stays at its default,
        // false.
        if (Pet.PET_DATA.get("" + petImageId) != null) {
            isPetTool = true;
        }
        this.nFrameImgPet = nFrameImgPet;
        this.petImageId = petImageId;
        // Because priceItem and timeDem were just set to 0, setContentItem runs only when mInfo
        // has entries.
        if ((this.mInfo != null && this.mInfo.length > 0) || this.priceItem > 0 || timeDem > 0) {

            if (this.mInfo != null && this.mInfo.length > 0) {
                // mInfo is sorted before setContentItem runs, and the petAttack scan below walks
                // it in the sorted order.
                CRes.selectionSort(mInfo);
            }
            setContentItem();

        }

        this.IndexSort = 10;
        // Among entries with id up to 6 and a positive value, the last one in sorted order wins.
        // If none matches, petAttack stays null in a new item.
        if (mInfo != null && mInfo.length > 0) {
            for (int j = 0; j < mInfo.length; j++) {
                MainInfoItem temp = mInfo[j];
                if (temp.id <= 6 && temp.value > 0) {
                    petAttack = temp;
                }
            }
        }
    }

    /**
     * Like the constructor, this recomputes isPetTool, but it leaves any earlier petAttack as it was.
     */
    public void setInfoPetOld(int id, String itemName, int imgID, int colorNameItem, int classIdItem, int itemCatagory, MainInfoItem[] mInfo, int type_Only_Item, short lv, int type,
            byte nFrameImgPet, byte petImageId) {
        this.itemNameExcludeLv = itemName;
        this.itemName = itemName;
        this.imageId = imgID;
        Id = id;
        this.tier = 0;
        if (tier > 0) {
            this.itemName += " +" + tier;
        }

        this.colorNameItem = colorNameItem;
        this.classcharItem = classIdItem;
        this.ItemCatagory = itemCatagory;
        this.mInfo = mInfo;

        this.type_Only_Item = type_Only_Item;
        IdTem = -1;
        priceItem = 0;
        LvItem = lv;
        canSell = 0;
        canTrade = 0;
        timeUse = 0;

        if (timeUse > 0) {
            this.timeDem = GameCanvas.timeNow;
        } else {
            this.timeDem = 0;
        }

        this.priceType = 0;

        this.type = type;
        isPetTool = Pet.PET_DATA.get("" + petImageId) != null;
        this.nFrameImgPet = nFrameImgPet;
        this.petImageId = petImageId;
        if ((this.mInfo != null && this.mInfo.length > 0) || this.priceItem > 0 || timeDem > 0) {

            if (this.mInfo != null && this.mInfo.length > 0) {
                CRes.selectionSort(mInfo);
            }
            setContentItem();

        }

        this.IndexSort = 10;
        if (mInfo != null && mInfo.length > 0) {
            for (int j = 0; j < mInfo.length; j++) {
                MainInfoItem temp = mInfo[j];
                if (temp.id <= 6 && temp.value > 0) {
                    petAttack = temp;
                }
            }
        }
    }

    public void setTimeUser(int defaultTime, long timeEnd) {
        timeDefaultItemFashion = defaultTime;
        currentTimeItemFashion = timeEnd;
    }

    /**
     * maxgrow, maxttiemnang and experence come after the four stat values in the parameter list.
     */
    public void setInfoPet(int age, short growpoint,
            short strength,
            short agility,
            short health,
            short spirit,
            short maxgrow, short maxttiemnang, short experence) {
        this.age = age;
        this.growpoint = growpoint;
        this.maxgrow = maxgrow;
        this.strength = strength;
        this.agility = agility;
        this.health = health;
        this.spirit = spirit;
        this.maxtiemnang = maxttiemnang;
        this.experience = experence;
        mvaluetiemnang = new short[4];
        mvaluetiemnang[0] = strength;
        mvaluetiemnang[1] = agility;
        mvaluetiemnang[2] = health;
        mvaluetiemnang[3] = spirit;

    }

    @Override
    public void paintItem(mGraphics g, int x, int y, int style, int imgTab, int mSelect) {
        super.paintItem(g, x, y, style, imgTab, mSelect);
    }

    /**
     * Pets with effect data are drawn through paintPetTool, lowered 15 pixels when isFly, and
     * their frame moves on each time this is painted. Other pets are cut from a sheet with two
     * columns and nFrameImgPet rows, where frame code c picks column c/3 and row c%3; for example,
     * c = 4 is column 1, row 1.
     */
    public void paintShowPet(mGraphics g, int x, int y, int xtam, int dy, int ytam, int dir) {

        MainImage img = ObjectData.getImagePet((short) petImageId);
        if (isPetTool) {
            if (img.img != null) {
                // isFly is reached only when isPetTool is true, so the PET_DATA entry was present
                // when this item was set up.
                int dd = isFly() ? 15 : 0;
                g.drawImage(MainObject.shadow, x, y + 10, 3, true);
                paintPetTool(g, img, x, y + dd);
                doChangeFrmaeBoss();
            }
        } else {
            // Type 2 gets no shadow and is not raised by 10 pixels.
            if (type != 2) {
                g.drawImage(MainObject.shadow, x, y + 10, 3, true);
                y -= 10;
            }

            if (img.img != null) {
                int fy = mImage.getImageHeight(img.img.image) / nFrameImgPet;
                int fx = mImage.getImageWidth(img.img.image) / 2;
                g.drawRegion(img.img, fx * (getframe(dir) / 3), fy * (getframe(dir) % 3), fx, fy,
                        0, x, y + dy, 33, true);
            }
        }



    }

    /**
     * frame wraps at the length of the first animation of the first DataEffect; for example, with
     * length 6, frame 5 becomes 0.
     */
    public void doChangeFrmaeBoss() {
        mVector eff = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get("" + petImageId);
        if (temp != null) {
            eff = temp;
        }
        if (eff.size() > 0) {
            DataEffect datt = (DataEffect) eff.elementAt(0);
            frame = (byte) ((frame + 1) % datt.getAnim(0, 0).frame.length);
        }
    }

    /**
     * Draws nothing when the entry is missing or empty; exceptions raised while painting are
     * ignored.
     */
    public void paintPetTool(mGraphics g, MainImage img, int x, int y) {
        mVector eff = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get("" + petImageId);
        if (temp != null) {
            eff = temp;
        }
        if (eff.size() == 0) {
            return;
        }
        try {

            DataEffect datt = (DataEffect) eff.elementAt(0);
            if (datt != null && Pet.PET_DATA.get("" + petImageId) != null && img != null && img.img != null) {
                datt.paintPet(g, datt.getFrame(frame, 0, 0), x, y, 0, img.img);
            }

        } catch (Exception e) {
        }


    }

    /**
     * i selects the direction row, and the element is chosen by gameTick modulo the row length, so
     * the animation moves one step per tick and loops. Types 0–3 have their own tables, and any
     * other type uses mElfAnimFrame.
     */
    public int getframe(int i) {
        switch (type) {
            case 0:
                return Pet.mOwl[i][0][GameCanvas.gameTick % Pet.mOwl[i][0].length];
            case 1:
                return Pet.mBat[i][0][GameCanvas.gameTick % Pet.mBat[i][0].length];
            case 2:
                return Pet.mWoftAnimFrame[i][0][GameCanvas.gameTick % Pet.mWoftAnimFrame[i][0].length];
            case 3:
                return Pet.mEagle[i][0][GameCanvas.gameTick % Pet.mEagle[i][0].length];
            default:
                return Pet.mElfAnimFrame[i][0][GameCanvas.gameTick % Pet.mElfAnimFrame[i][0].length];
        }
    }

    /**
     * A pet counts as flying when the isFly value of its first DataEffect is -5 or lower.
     */
    public boolean isFly() {
        mVector eff = new mVector();
        mVector temp = (mVector) Pet.PET_DATA.get("" + petImageId);
        if (temp != null) {
            eff = temp;
        }
        DataEffect datt = (DataEffect) eff.elementAt(0);
        if (datt != null && datt.isFly <= -5) {
            return true;

        } else {
            return false;
        }
    }
}
