/*
 * A single daemon thread polls two static queues. It always empties vecSaveImage before taking a
 * character part, and sleeps 100 ms when both are empty. Producers add to the vectors, and next
 * takes the head under the vector's own lock. A failed save is logged and dropped, not retried.
 */
package IxmeNia;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import CLib.mSystem;
import CLib.mVector;

import GameObjects.idSaveImage;

import Model.CRes;
import Model.MainImageDataPartChar;

/**
 * Saves images that came from the server into records (GameCanvas.saveImage), on one background
 * worker that drains both queues. start() runs on every map load and character select: it starts
 * the worker only when none is running.
 *
 * Records:
 * - vecSaveImage (idSaveImage): "img_" + id, the image bytes as received.
 * - vecSaveCharPart (MainImageDataPartChar): "img_data_char_" + action + "_" + id, holding
 *   short length, int data length, data, short isData length, isData (read back by
 *   ImageEffect.getEffectImgFromRMS; ReadMessenge.SoSanhDataAndroid compares the first short).
 */
public class SaveImageRMS implements Runnable {

    public static mVector vecSaveImage = new mVector("SaveImageRMS vecSaveImage");
    public static mVector vecSaveCharPart = new mVector("SaveImageRMS vecSaveCharPart");
    private Thread worker;

    /**
     * Synchronized so that two quick calls cannot both see no live worker and start two threads.
     */
    public synchronized void start() {
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(this, "SaveImageRMS");
            // A daemon thread, so the endless polling loop does not keep the JVM alive on exit.
            worker.setDaemon(true);
            worker.start();
        }
    }

    public void run() {
        while (true) {
            Object o = next(vecSaveImage);
            if (o == null) {
                o = next(vecSaveCharPart);
            }
            try {
                if (o instanceof idSaveImage) {
                    idSaveImage im = (idSaveImage) o;
                    CRes.saveRMS("img_" + im.id, im.data);
                } else if (o instanceof MainImageDataPartChar) {
                    save((MainImageDataPartChar) o);
                } else {
                    // Only this sleep can throw InterruptedException, which ends the worker; a
                    // later start() then creates a new one.
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                mSystem.println("SaveImageRMS: " + e);
            }
        }
    }

    static Object next(mVector v) {
        // Locks the vector itself so the size check, read and removal happen as one step.
        synchronized (v) {
            if (v.size() == 0) {
                return null;
            }
            Object o = v.elementAt(0);
            v.removeElementAt(0);
            return o;
        }
    }

    static void save(MainImageDataPartChar p) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeShort(p.length);
        dos.writeInt(p.data.length);
        dos.write(p.data);
        // A null isData is written as length 0, so the record always ends with its short and byte
        // run.
        byte[] is = p.isData == null ? new byte[0] : p.isData;
        dos.writeShort(is.length);
        dos.write(is);
        CRes.saveRMS("img_data_char_" + p.action + "_" + p.id, bos.toByteArray());
    }
}
