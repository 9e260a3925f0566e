/*
 * Plays sound clips that are stored end to end in one resource file, one MMAPI Player per clip.
 * Clip i is the bytes from sampleOffsets[i] up to sampleOffsets[i + 1], and formats[i] sets its
 * MIME type. The constructor loads every clip once into the shared static players array. play
 * reloads a single clip when its slot is empty and does nothing while GameCanvas.soundOn is false.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer {

    /**
     * Shared by all instances; null until loadPlayers runs.
     */
    public static Player[] players;
    // Byte offsets of each clip inside music.bin.
    public final static int[] sampleOffsets = {
        0, 11500, 19528, 26442, 37072, 44728, 49412, 55582, 62124, 67924, 97504, 108504, 117186, 147536
    };
    /**
     * Has one entry fewer than sampleOffsets, so every clip has an end offset; clip 1 is a wav of
     * 19528 - 11500 = 8028 bytes.
     */
    public final static String[] formats = {
        "mid", "wav", "wav", "wav", "wav", "wav", "wav", "wav", "wav", "wav", "wav", "wav", "wav"
    };

    /**
     * Matches on the suffix; an unknown format yields an empty type string for createPlayer.
     */
    private static String mimeTypeOf(String format) {
        if (format.endsWith("amr")) {
            return "audio/amr";
        } else if (format.endsWith("mid")) {
            return "audio/midi";
        } else if (format.endsWith("wav")) {
            return "audio/x-wav";
        } else if (format.endsWith("aac")) {
            return "audio/3gp";
        } else {
            return "";
        }
    }

    /**
     * Returns null when the resource is missing or the read fails. If the player cannot be
     * created, it logs and also returns null. The stream is closed in finally on every path after
     * it is opened.
     */
    public static final Player loadPlayer(int index) {

        final String path = "/bin/music.bin";

        InputStream is;
        // Any class resolves the absolute path from the jar root; String's class is used here.
        if ((is = "".getClass().getResourceAsStream(path)) == null) {
            System.out.println("未导入音乐文件,请检查!");
            return null;
        }
        Player player = null;

        try {
            // Each call opens a fresh stream, so skipping from the start is correct; skipBytes and
            // readFully go on past short counts until the whole clip is reached and read.
            DataInputStream in = new DataInputStream(is);
            in.skipBytes(sampleOffsets[index]);
            // Valid for index 0 to 12 only, because index + 1 must exist in sampleOffsets.
            byte[] data = new byte[sampleOffsets[index + 1] - sampleOffsets[index]];
            in.readFully(data);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            try {
                player = Manager.createPlayer(new DataInputStream(bais), mimeTypeOf(formats[index]));
                player.realize();
                player.prefetch();
            } catch (MediaException e) {
                e.printStackTrace();
                System.out.println("创建音乐播放器异常,请检查!");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("创建音乐播放器异常,请检查!");
            }

        } catch (IOException ex) {
            System.out.println("读取音乐文件异常,请检查!");
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

        return player;

    }

    /**
     * Reads the clips one after another with no skipping, since they are contiguous and start at
     * offset 0. A clip that fails to become a player leaves a null slot and the loop goes on, but
     * an IOException discards the whole array.
     */
    public static final Player[] loadAllPlayers() {

        final String path = "/bin/music.bin";

        InputStream is = null;
        if ((is = "".getClass().getResourceAsStream(path)) == null) {
            System.out.println("未导入音乐文件,请检查!");
            return null;
        }

        Player[] players = null;
        try {
            players = new Player[formats.length];
            DataInputStream in = new DataInputStream(is);

            for (int i = 0; i < formats.length; i++) {
                byte[] data = new byte[sampleOffsets[i + 1] - sampleOffsets[i]];
                in.readFully(data);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                try {
                    players[i] = Manager.createPlayer(new DataInputStream(bais), mimeTypeOf(formats[i]));
                    players[i].realize();
                    players[i].prefetch();
                } catch (MediaException e) {
                    e.printStackTrace();
                    System.out.println("创建音乐播放器异常,请检查!");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("创建音乐播放器异常,请检查!");
                }
            }
        } catch (IOException ex) {
            System.out.println("读取音乐文件异常,请检查!");
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return players;
    }

    public static final void loadPlayers() {
        // Loads only once; later instances reuse the same players.
        if (players == null) {
            players = loadAllPlayers();
        }
    }

    public SoundPlayer() {
        loadPlayers();
    }

    /**
     * Does nothing while sound is off. A player that is already STARTED is not restarted, so
     * repeated calls do not reset the music. A null player throws inside the try and the error is
     * only logged.
     */
    public final void play(int index, int loopCount) {
        if (!GameCanvas.soundOn) {
            return;
        }
        if (players[index] == null) {
            players[index] = loadPlayer(index);
        }
        try {
            if (players[index].getState() != Player.STARTED) {
                players[index].setLoopCount(loopCount);
                players[index].start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Stops every slot; stopPlayer logs the failure for an empty slot and goes on.
     */
    public static final void stopAll() {
        for (int i = 0; i < players.length; i++) {
            stopPlayer(i);
        }
    }

    public static final void stopPlayer(int index) {
        try {
            players[index].stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
