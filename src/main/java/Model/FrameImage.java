/*
 * Cuts sprite-sheet images into equal frames and draws one frame at a time. Single-column sheets
 * keep frame i at y = i * frameHeight and are drawn by drawFrame and the effect-skill methods.
 * Grid sheets set numWidth and numHeight and are drawn by drawFrameNew or drawFrameXY. Grid frames
 * built from a short Id are cached in HashFrameImageMount. The Id-only constructor leaves imgFrame
 * null, and the first drawFrame or drawFrameXY call loads it through ImageEffect.setImage.
 */
package Model;

import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mImage;

import DrameTro.EffectSkill;

import GameObjects.ObjectData;

import Main.ImageEffect;

public class FrameImage {
    /**
     * Cache of grid frames, keyed by the decimal string of the Id.
     */
    public static mHashtable HashFrameImageMount = new mHashtable();
    public int Id = -1;
    /**
     * Set to true only by the two Id-based grid constructors.
     */
    boolean isNgua = false;
    public int frameWidth;
    public int frameHeight;
    /**
     * Upper bound on frame indexes; each draw method checks its index against it.
     */
    public int nFrame;
    public int numWidth;
    public int numHeight;
    public mImage imgFrame;

    public FrameImage(mImage img, int frameW, int frameH) {
        if (img != null) {
            this.imgFrame = img;
            this.frameWidth = frameW;
            this.frameHeight = frameH;
            // A single column of frames, so the count is the strips that fit: 320 high / 40 = 8,
            // and any remainder is dropped.
            this.nFrame = mImage.getImageHeight(img.image) / frameH;
        }
    }

    /**
     * Grid layout. Frame size is the image size over the cell counts, and trailing unused cells
     * are dropped: 4x2 cells with 1 removed gives 7 frames. The image is kept as imgFrame.
     */
    public FrameImage(mImage img, int numW, int numH, int _NFrame_Remove) {
        this.imgFrame = img;
        this.numWidth = numW;
        this.numHeight = numH;
        this.frameWidth = mImage.getImageWidth(img.image) / numW;
        this.frameHeight = mImage.getImageHeight(img.image) / numH;
        this.nFrame = numW * numH - _NFrame_Remove;
    }

    public void clearData() {
        if (imgFrame != null)
            imgFrame.clearData();
    }

    public int getNFrame() {
        return nFrame;
    }

    /**
     * Reads width, height and frame count from row Id of EffectSkill.arrInfoEff, columns 0, 1 and
     * 2. imgFrame stays null until a draw call loads it.
     */
    public FrameImage(int Id) {
        this.Id = Id;
        this.frameWidth = EffectSkill.arrInfoEff[Id][0];
        this.frameHeight = EffectSkill.arrInfoEff[Id][1];
        this.nFrame = EffectSkill.arrInfoEff[Id][2];

    }

    public static FrameImage init(String path, int frameW, int frameH) {
        return new FrameImage(FilePack.getImg(path), frameW, frameH);
    }

    /**
     * Creates the entry on first use for an Id. On later calls it recomputes the grid from the
     * newest numW, numH and _NFrame_Remove, so the latest arguments win. If the cached entry still
     * has no image, it retries ObjectData.getImageMount and leaves the entry unchanged while that
     * is still missing.
     */
    public static FrameImage getFrameImageMount(short Id, int numW, int numH, int _NFrame_Remove) {
        FrameImage frame = ((FrameImage) HashFrameImageMount.get(Id + ""));
        if (frame == null) {
            FrameImage frameImage_ = new FrameImage(Id, numW, numH, _NFrame_Remove);
            HashFrameImageMount.put(Id + "", frameImage_);
            return frameImage_;
        } else {
            if (frame.imgFrame == null) {
                MainImage mainImgMount = ObjectData.getImageMount(Id);
                if (mainImgMount != null && mainImgMount.img != null) {
                    frame.imgFrame = mainImgMount.img;
                    frame.numWidth = numW;
                    frame.numHeight = numH;
                    frame.frameWidth = mImage.getImageWidth(frame.imgFrame.image) / numW;
                    frame.frameHeight = mImage.getImageHeight(frame.imgFrame.image) / numH;
                    if (frame.imgFrame == null)
                        return frame;
                    else
                        frame.nFrame = numW * numH - _NFrame_Remove;
                }
            } else {
                frame.numWidth = numW;
                frame.numHeight = numH;
                frame.frameWidth = mImage.getImageWidth(frame.imgFrame.image) / numW;
                frame.frameHeight = mImage.getImageHeight(frame.imgFrame.image) / numH;
                if (frame.imgFrame == null)
                    return frame;
                else
                    frame.nFrame = numW * numH - _NFrame_Remove;
            }
        }
        return frame;

    }

    /**
     * Ignores b and loads a fixed image path instead of looking up Id. Without that image, the
     * sizes and nFrame stay 0.
     */
    public FrameImage(int Id, int numW, int numH, int _NFrame_Remove, int b) {
        this.Id = Id;
        this.isNgua = true;
        this.numWidth = numW;
        this.numHeight = numH;
        mImage img = mImage.createImage("/vantieu/bo.png");
        MainImage mainImgMount = new MainImage(img);
        if (mainImgMount.img != null) {
            this.imgFrame = mainImgMount.img;
            this.frameWidth = mImage.getImageWidth(this.imgFrame.image) / numW;
            this.frameHeight = mImage.getImageHeight(this.imgFrame.image) / numH;
            if (this.imgFrame == null)
                return;
            else
                this.nFrame = numW * numH - _NFrame_Remove;
        }

    }

    /**
     * If the mount image is absent, the sizes and nFrame stay 0, so every later index check
     * rejects the frame.
     */
    public FrameImage(int Id, int numW, int numH, int _NFrame_Remove) {
        this.Id = Id;
        this.isNgua = true;
        this.numWidth = numW;
        this.numHeight = numH;
        MainImage mainImgMount = ObjectData.getImageMount((short) Id);
        if (mainImgMount != null && mainImgMount.img != null) {
            this.imgFrame = mainImgMount.img;
            this.frameWidth = mImage.getImageWidth(this.imgFrame.image) / numW;
            this.frameHeight = mImage.getImageHeight(this.imgFrame.image) / numH;
            if (this.imgFrame == null)
                return;
            else
                this.nFrame = numW * numH - _NFrame_Remove;
        }

    }

    public void drawFrameNew(int index, int x, int y, int transform, int anchor, mGraphics g) {
        if (index >= 0 && index < nFrame) {
            // Any exception from drawRegion is caught and ignored, so that frame is simply not
            // drawn.
            try {
                // frames are laid out column by column, numHeight frames per column
                int i = index / numHeight;
                int h = frameHeight;
                int w = frameWidth;
                // For example, with numHeight 3, index 7 falls in column 2, row 1, so the source
                // starts at (2w, h).
                int j = index % numHeight;
                g.drawRegion(imgFrame, i * w, j * h, w, h, transform, x, y, anchor, true);
            } catch (Exception e) {

            }
        }
    }

    /**
     * While imgFrame is null, a call only fetches the image for Id and recounts nFrame from its
     * height. It draws nothing, so the first frame appears on the next call.
     */
    public void drawFrame(int index, int x, int y, int transform, int anchor, mGraphics g) {
        if (imgFrame == null) {
            mImage img = ImageEffect.setImage(Id);
            if (img != null)
                imgFrame = img;
            if (imgFrame != null && imgFrame.image != null)
                nFrame = mImage.getImageHeight(imgFrame.image) / frameHeight;
            return;
        }
        if (index >= 0 && index < nFrame) {
            if (imgFrame != null && imgFrame.image != null) {
                // The frame at index starts at y = index * frameHeight in the single column.
                g.drawRegion(imgFrame, 0, index * frameHeight, frameWidth, frameHeight, transform, x, y, anchor, true);
            }
        }
    }

    /**
     * Unlike drawFrame, this fetches the image from ImageEffect.setImage on every call and never
     * stores it in imgFrame.
     */
    public void drawFrameEffectSkill(int index, int x, int y, int transform, int anchor, mGraphics g) {
        mImage img = ImageEffect.setImage(Id);
        if (img != null && img.image != null) {
            // With nFrame 4 and frameHeight 10, index 7 clamps to 4 and gives 40, which exceeds 30
            // and falls back to 30. Index -1 gives -10, which also falls back to 30.
            int index1 = index > nFrame ? nFrame : index;
            int index2 = index1 * frameHeight;
            // out of range falls back to the last frame
            if (index2 > (nFrame - 1) * frameHeight || index2 < 0) {
                index2 = (nFrame - 1) * frameHeight;
            }
            g.drawRegion(img, 0, index2, frameWidth, frameHeight, transform, x, y, anchor, true);
        }
    }

    /**
     * Uses the same clamping as drawFrameEffectSkill, but passes a fixed anchor of 0 to
     * drawRegion.
     */
    public void drawFrameEffectSkill1(int index, int x, int y, int transform, mGraphics g) {
        mImage img = ImageEffect.setImage(Id);
        if (img != null && img.image != null) {
            int index1 = index > nFrame ? nFrame : index;
            int index2 = index1 * frameHeight;
            if (index2 > (nFrame - 1) * frameHeight || index2 < 0) {
                index2 = (nFrame - 1) * frameHeight;
            }

            g.drawRegion(img, 0, index2, frameWidth, frameHeight, transform, x, y, 0, true);
        }
    }

    /**
     * Uses the same lazy load and bounds check as the anchored drawFrame, with the anchor fixed at
     * 0.
     */
    public void drawFrame(int index, int x, int y, int transform, mGraphics g) {
        if (imgFrame == null) {
            mImage img = ImageEffect.setImage(Id);
            if (img != null)
                imgFrame = img;
            if (imgFrame != null && imgFrame.image != null)
                nFrame = mImage.getImageHeight(imgFrame.image) / frameHeight;
            return;
        }
        if (index >= 0 && index < nFrame) {
            if (imgFrame != null && imgFrame.image != null) {
                g.drawRegion(imgFrame, 0, index * frameHeight, frameWidth, frameHeight, transform, x, y, 0, true);
            }
        }
    }

    /**
     * Draws the cell at column indexX and row indexY with no transform. Only indexX is checked
     * against nFrame; indexY is passed on as given.
     */
    public void drawFrameXY(int indexX, int indexY, int x, int y, mGraphics g) {
        if (imgFrame == null) {
            mImage img = ImageEffect.setImage(Id);
            if (img != null)
                imgFrame = img;
            if (imgFrame != null && imgFrame.image != null)
                nFrame = mImage.getImageHeight(imgFrame.image) / frameHeight;
            return;
        }
        if (indexX >= 0 && indexX < nFrame) {
            if (imgFrame != null && imgFrame.image != null) {
                g.drawRegion(imgFrame, indexX * frameWidth, indexY * frameHeight, frameWidth, frameHeight, 0, x, y, 0, true);
            }
        }
    }
}
