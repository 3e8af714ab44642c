/*
 * Runs a dropped item from landing to pickup. update counts down the landing hop; once the item is
 * picked up (isRunAttack), it steers the item toward toX/toY until it is within 12 px, then flags
 * it for removal. paint draws the shadow, then the icon lifted by the hop and a two-step bob, or a
 * coloured square while the icon is missing.
 */
package GameObjects;

import CLib.mGraphics;

import Main.GameCanvas;

import Model.MainImage;

/**
 * An item lying on the map: type (typeObject) 3 equipment, 4 potion, 5 quest item, 7 material.
 * colorName is the byte sent with types 3, 4 and 7 (the equipment's colour; 0 red, 1 blue
 * potion), which auto pickup reads. Once picked up it flies to the picker and is removed.
 */
public class Item_Drop extends MainObject {
    /**
     * Hop frames left; the lift hop * (8 - hop) / 2 peaks at hop 4 with 8 px and is 0 at 8 and at
     * 0.
     */
    int hop = 8;

    public Item_Drop(short id, byte type, String name, int x, int y, short imageId, byte typeLock) {
        super(id, type, name, x, y);
        this.imageId = imageId;
        this.colorName = typeLock;
        hOne = 16;
        wOne = 16;
        Action = 0;
    }

    public MainImage getImage() {
        switch (typeObject) {
            case 4:
                return ObjectData.getImagePotion(imageId);
            case 5:
                return ObjectData.getImageQuestItem(imageId);
            case 7:
                return ObjectData.getImageMaterial(imageId);
            default:
                return ObjectData.getImageItem(imageId);
        }
    }

    @Override
    public void update() {
        if (hop > 0) {
            hop--;
        }
        if (isRunAttack) {
            if (getDistance(x, y, toX, toY) <= 12) {
                isRemove = true;
                // Returning here skips super.update on the frame the item is removed.
                return;
            }
            setVx_Vy_Item(toX, toY);
        }
        super.update();
    }

    @Override
    public void paint(mGraphics g) {
        MainImage img = getImage();
        // a short hop when it falls, then a slow bob
        int dy = hop * (8 - hop) / 2 + (isRunAttack ? 0 : (GameCanvas.gameTick / 6) % 2);
        if (shadow != null && !isRunAttack) {
            g.drawImage(shadow, x, y, 3, false);
        }
        if (img.img != null) {
            g.drawImage(img.img, x, y - dy, 33, false);
        } else {
            // no image yet: a plain square in the item's colour (gold equipment, red/blue potion, green other)
            g.setColor(typeObject == 4 ? (colorName == 1 ? 0xFF3060E0 : 0xFFE03030) : typeObject == 3 ? 0xFFE0C040 : 0xFF40B040);
            g.fillRect(x - 5, y - 10 - dy, 10, 10, false);
        }
    }
}
