/*
 * Runs two network prompts for the game: a login screen and a score-upload screen. Each has a draw
 * method that renders from a volatile state byte and an update method that reads keys and moves
 * that state forward. The states are -1 for the question, 0 for in progress, 1 for success and 2
 * for failure. Accepting sets state 0, then starts a background thread that later writes 1 or 2
 * through setLoginState or setUploadState. The keyLayout value set in init swaps which soft key
 * accepts and which declines, both in the update logic and in the drawn labels.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class OnlineScreen {
    /**
     * Set true by updateLogin when the player declines, and on every updateLogin call made while a
     * login result is showing, whether or not a key was pressed; nothing in this class sets it
     * back to false.
     */
    public static boolean done = false;
    /**
     * Volatile because the login thread writes it while the drawing and update code reads it.
     */
    private static volatile byte loginState = -1;
    public static int score = 0;
    /**
     * Volatile for the same reason as loginState: the upload thread writes the result.
     */
    private static volatile byte uploadState = -1;
    /**
     * Frame counter for tickDots; as a byte it wraps from 127 to -128, so the gap that spans the
     * wrap is 6 ticks (125 to -125) instead of 5.
     */
    private static byte dotTick = 0;
    /**
     * Holds between zero and four dots, appended to the progress messages.
     */
    private static String dots = "";
    private static int keyLayout = 0;

    public static final void init(int leftKey, int rightKey) {
        NetClient.verify(11084, "YOUR_APP_ID", "YOUR_APP_SECRET");
        NetClient.sendKey(-leftKey, -rightKey);
        // keyLayout 1 swaps the sides of the yes/no and back labels.
        if (Math.abs(leftKey) == 21) {
            keyLayout = 1;
        }
    }

    public static final void startSession(MIDlet midlet) {
        // Pending input is cleared before the connectivity check, so it is dropped on both paths.
        Input.consume();
        if (!isConnected()) {
            // Without a connection, the game moves to screen 111 and NetClient is not started.
            Game.goTo((byte) 111);
            return;
        }
        NetClient.start(midlet);
    }

    public static final void resumeSession(MIDlet midlet) {
        Input.consume();
        if (!isConnected()) {
            Game.goTo((byte) 111);
            return;
        }
        // Unlike startSession, resuming also marks the client active.
        NetClient.resume(midlet);
        NetClient.setActive(true);
    }

    public static final void loginAsync() {
        new Thread() {
            public final void run() {
                // The thread connects, waits one second and then checks the result; if the sleep
                // is interrupted, the trace is printed and the check still runs.
                NetClient.connect();
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The outcome reaches the screen only through loginState, which drawLogin and
                // updateLogin read on their next call.
                if (NetClient.isConnected()) {
                    OnlineScreen.setLoginState((byte) 1);
                    return;
                }
                OnlineScreen.setLoginState((byte) 2);
            }
        }.start();
    }

    public static final boolean isConnected() {
        return NetClient.isConnected();
    }

    public static final void uploadScore(final int points, final String playerName, final boolean withName) {
        new Thread() {
            public final void run() {
                // The thread reconnects only when needed, but the one-second wait applies either
                // way.
                if (!NetClient.isConnected()) {
                    NetClient.connect();
                }
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A result code of "0" means the upload succeeded.
                if (withName) {
                    // The result code is the first element of the returned array; both calls from
                    // updateUpload pass withName false, so they take the submitScoreOnly branch.
                    if ("0".equals(NetClient.submitScore(points, playerName)[0])) {
                        OnlineScreen.setUploadState((byte) 1);
                    } else {
                        OnlineScreen.setUploadState((byte) 2);
                    }
                    return;
                }
                if ("0".equals(NetClient.submitScoreOnly(points)[0])) {
                    OnlineScreen.setUploadState((byte) 1);
                    return;
                }
                OnlineScreen.setUploadState((byte) 2);
            }
        }.start();
    }

    /**
     * loginState values: -1 asks the player, 0 shows progress, 1 shows success and 2 shows
     * failure. 16777215 is white.
     */
    public static final void drawLogin(Graphics graphics, int width, int height) {
        Game.drawBackground(graphics, 0);
        switch (loginState) {
            case 0:
                // Called from drawing, so the dots advance once per drawn frame while the login
                // runs.
                tickDots();
                // Outline color 0 is non-negative, so each wrapped line gets a 1px outline in
                // color 0.
                drawWrappedText(graphics, "正在连接登录 " + dots,
                        width >> 1, height >> 1, Graphics.TOP | Graphics.HCENTER, 16777215, 0, width);
                return;
            case 1:
                drawWrappedText(graphics, "联网登录成功!", width >> 1, height >> 1, Graphics.TOP | Graphics.HCENTER, 16777215, 0, width);
                drawBackButton(graphics, width, height);
                return;
            case 2:
                drawWrappedText(graphics, "联网登录失败!", width >> 1, height >> 1, Graphics.TOP | Graphics.HCENTER, 16777215, 0, width);
                drawBackButton(graphics, width, height);
                return;
            default:
                drawWrappedText(graphics,
                        "需要联网才能使用互动功能，是否立刻联网?",
                        width >> 1, (height >> 1) - 40, Graphics.TOP | Graphics.HCENTER, 16777215, 0, width);
                drawYesNo(graphics, width, height);
                return;
        }
    }

    public static final void updateLogin() {
        switch (loginState) {
            case 0:
                // Keys are ignored while the login thread runs; the state stays 0 until the thread
                // writes 1 or 2.
                return;
            case 1:
                // Both result states fall through to the shared exit handling after the switch.
                break;
            case 2:
                break;
            default:
                if (Input.isPressed(65536)) {
                    Input.consume();
                    // With keyLayout 1 the keys swap meaning, so key 65536 declines here and key
                    // 131072 accepts.
                    if (keyLayout == 1) {
                        Game.changeScreen(Game.returnScreen);
                        loginState = -1;
                        done = true;
                        return;
                    }
                    loginState = 0;
                    loginAsync();
                    return;
                }
                if (Input.isPressed(131072)) {
                    Input.consume();
                    if (keyLayout == 1) {
                        loginState = 0;
                        loginAsync();
                        return;
                    }
                    Game.changeScreen(Game.returnScreen);
                    loginState = -1;
                    done = true;
                    return;
                }
                // With no key pressed, the prompt stays and done is left unchanged.
                return;
        }
        // After a result, keyLayout 1 allows either key to leave. Otherwise only key 131072
        // leaves.
        if (keyLayout == 1 && Input.isPressed(65536)) {
            Input.consume();
            Game.changeScreen(Game.returnScreen);
            loginState = -1;
        } else if (Input.isPressed(131072)) {
            Input.consume();
            Game.changeScreen(Game.returnScreen);
            loginState = -1;
        }
        // Runs on every call in a result state, even when no key was pressed, so done becomes true
        // as soon as a result shows.
        done = true;
    }

    /**
     * One label sits in the bottom right corner at x = width and the other in the bottom left at
     * x = 0, so keyLayout swaps which corner shows each label.
     */
    private static void drawYesNo(Graphics graphics, int width, int height) {
        TextRenderer.drawText(graphics, keyLayout == 1 ? "是" : "否", width, height - 2, Graphics.BOTTOM | Graphics.RIGHT, 16777215);
        TextRenderer.drawText(graphics, keyLayout == 1 ? "否" : "是", 0, height - 2, Graphics.BOTTOM | Graphics.LEFT, 16777215);
    }

    /**
     * The back label sits on the corner of the key that leaves this screen under the current
     * keyLayout.
     */
    private static void drawBackButton(Graphics graphics, int width, int height) {
        if (keyLayout == 1) {
            TextRenderer.drawText(graphics, "返回", 0, height - 2, Graphics.BOTTOM | Graphics.LEFT, 16777215);
        } else {
            TextRenderer.drawText(graphics, "返回", width, height - 2, Graphics.BOTTOM | Graphics.RIGHT, 16777215);
        }
    }

    public static final void drawUpload(Graphics graphics, int points, int width, int height) {
        // The color is saved here and restored at the end, because the text drawing changes it.
        int color = graphics.getColor();
        Game.drawBackground(graphics, 0);
        switch (uploadState) {
            case 0:
                tickDots();
                drawWrappedText(graphics, "正在上传数据" + dots,
                        width >> 1, height >> 1, Graphics.TOP | Graphics.HCENTER, 16777215, 0, width);
                break;
            case 1:
                drawWrappedText(graphics, "上传数据成功!", width >> 1, height >> 1, Graphics.TOP | Graphics.HCENTER, 16777215, 0, width);
                drawBackButton(graphics, width, height);
                break;
            case 2:
                drawWrappedText(graphics, "上传数据失败!", width >> 1, height >> 1, Graphics.TOP | Graphics.HCENTER, 16777215, 0, width);
                drawBackButton(graphics, width, height);
                break;
            default:
                // A fifth of the height leaves room for the multi-line prompt; for example, height
                // 320 puts its top at y = 64.
                int top = height / 5;
                drawWrappedText(graphics,
                        "您当前的积分为: " + points + " 分&是否提交成绩 ?&选择 [是] 提交成绩&选择 [否] 进入下一关", width >> 1, top, Graphics.TOP | Graphics.HCENTER, 16777215, 0, width);
                drawYesNo(graphics, width, height);
                break;
        }
        graphics.setColor(color);
    }

    public static final void updateUpload(int points, boolean endOfGame) {
        switch (uploadState) {
            case 0:
                return;
            case 1:
            case 2:
                // Leaving a result resets uploadState to -1 and score to 0; endOfGame clears
                // Game.busy and goes to screen 2, otherwise the game goes to screen 3.
                if (keyLayout == 1 && Input.isPressed(65536)) {
                    Input.consume();
                    uploadState = -1;
                    score = 0;
                    if (endOfGame) {
                        Game.busy = false;
                        Game.goTo((byte) 2);
                        return;
                    }
                    Game.goTo((byte) 3);
                    return;
                }
                if (Input.isPressed(131072)) {
                    Input.consume();
                    uploadState = -1;
                    score = 0;
                    if (endOfGame) {
                        Game.busy = false;
                        Game.goTo((byte) 2);
                        return;
                    }
                    Game.goTo((byte) 3);
                    return;
                }
                return;
            default:
                // This mirrors updateLogin: keyLayout 1 swaps which key submits the score and
                // which key skips it.
                if (Input.isPressed(65536)) {
                    Input.consume();
                    if (keyLayout == 1) {
                        if (endOfGame) {
                            Game.busy = false;
                            Game.goTo((byte) 2);
                            return;
                        }
                        // Skipping the upload leaves score and uploadState untouched.
                        Game.goTo((byte) 3);
                        return;
                    }
                    // State 0 is set before the thread starts, so the next draw shows progress;
                    // the thread later writes 1 or 2.
                    uploadState = 0;
                    uploadScore(points, String.valueOf(Game.totalScore), false);
                    return;
                }
                if (Input.isPressed(131072)) {
                    Input.consume();
                    if (keyLayout == 1) {
                        uploadState = 0;
                        uploadScore(points, String.valueOf(Game.totalScore), false);
                        return;
                    }
                    if (endOfGame) {
                        Game.busy = false;
                        Game.goTo((byte) 2);
                        return;
                    }
                    Game.goTo((byte) 3);
                    return;
                }
                return;
        }
    }

    // Wraps text to the given width; '&' forces a line break. A non-negative outline color draws a 1px outline.
    private static final void drawWrappedText(Graphics graphics, String text, int x, int y, int anchor, int textColor, int outlineColor, int maxWidth) {
        int color = graphics.getColor();
        // The running width starts at 10 as a margin; a character fits only while the total stays
        // within maxWidth minus two widths of '宽'.
        int lineWidth = 10;
        String line = "";
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // For example, with maxWidth 240 and every character 12 px wide, the limit is 216, and
            // after k characters lineWidth is 10 + 12k, so 17 fit; the 18th gives 226 and starts
            // the next line.
            if ((lineWidth += graphics.getFont().charWidth(ch)) <= maxWidth - 2 * graphics.getFont().charWidth('宽')
                    && ch != '&') {
                line += ch;
            } else {
                // The four copies offset by 1px in each direction form the outline, and the text
                // color is drawn over them last; a negative outlineColor skips them.
                if (outlineColor >= 0) {
                    TextRenderer.drawText(graphics, line, x - 1, y, anchor, outlineColor);
                    TextRenderer.drawText(graphics, line, x + 1, y, anchor, outlineColor);
                    TextRenderer.drawText(graphics, line, x, y - 1, anchor, outlineColor);
                    TextRenderer.drawText(graphics, line, x, y + 1, anchor, outlineColor);
                }
                // A leading '&' or two '&' in a row flush an empty line here, which leaves a blank
                // gap of one line height.
                TextRenderer.drawText(graphics, line, x, y, anchor, textColor);
                if (ch == '&') {
                    line = "";
                } else {
                    line = String.valueOf(ch);
                }
                // The carried-over character already takes its width on the new line.
                lineWidth = ch == '&' ? 10 : 10 + graphics.getFont().charWidth(ch);
                // Each new line moves down by the font height plus 5 px of spacing.
                y += graphics.getFont().getHeight() + 5;
            }
        }
        // Only a non-empty remainder is drawn, so empty text draws nothing.
        if (!line.equals("")) {
            if (outlineColor >= 0) {
                TextRenderer.drawText(graphics, line, x - 1, y, anchor, outlineColor);
                TextRenderer.drawText(graphics, line, x + 1, y, anchor, outlineColor);
                TextRenderer.drawText(graphics, line, x, y - 1, anchor, outlineColor);
                TextRenderer.drawText(graphics, line, x, y + 1, anchor, outlineColor);
            }
            TextRenderer.drawText(graphics, line, x, y, anchor, textColor);
        }
        graphics.setColor(color);
    }

    // Animates the trailing dots of the progress messages.
    private static void tickDots() {
        dotTick++;
        if (dotTick % 5 == 0) {
            // Every fifth tick adds a dot; once the fifth dot is added the string resets, so the
            // sequence shown is "", ".", "..", "...", "....", then back to "".
            dots += ".";
            if (dots.length() == 5) {
                dots = "";
            }
        }
    }

    public static final void drawScore(Graphics graphics) {
        // The label and the value are drawn at fixed positions in red (16711680).
        TextRenderer.drawText(graphics, "分数:", 10, 60, 0, 16711680);
        TextRenderer.drawText(graphics, String.valueOf(score), 45, 60, 0, 16711680);
    }

    public static final byte setLoginState(byte state) {
        // Called from the worker threads; it returns the state it stored.
        loginState = state;
        return state;
    }

    public static final byte setUploadState(byte state) {
        uploadState = state;
        return state;
    }
}
