/**
 * Tracks one skill, whose level is a row index into the GameData tables: stats supplies the value,
 * cost, upgrade flag and icon, and texts supplies the name and descriptions. Costs are taken from
 * and refunded to the first player's resources[11], after which a refresh is triggered. steps
 * counts the activation plus every upgrade, and spent totals the upgrade costs, so refund and
 * disable can roll level back by steps - 1. upgrade returns 0 on success, 1 when points are short
 * and 2 when no further level exists.
 */
public final class Skill {
    public int level;
    public int steps;
    public boolean active;
    public int spent;
    public int limit;
    public int points;
    public int capacity;
    public static final String[] MESSAGES = {"加点成功!", "技能点不够!", "等级已满!"};
    public static final int[] MASKS = {32, 128, 2048, 8192};

    public Skill(int level) {
        this(level, 5);
    }

    public Skill(int level, int limit) {
        this.level = level;
        this.steps = 0;
        this.active = false;
        this.spent = 0;
        this.limit = limit;
        this.capacity = 250;
        this.points = 0;
    }

    public final void setPoints(int points) {
        this.points = points;
        // Negative input clamps to zero; for example, setPoints(-3) stores 0.
        if (this.points < 0) {
            this.points = 0;
        }
    }

    public final boolean isMaxLevel() {
        // A value of 2 in column 1 of the skill's row marks its top level.
        if (GameData.stats[this.level][1] == 2) {
            return true;
        }
        return false;
    }

    public final short[] getEffects() {
        return GameData.effects[this.level];
    }

    public final int getCost() {
        return GameData.stats[this.level][6];
    }

    // The following row of the table holds the next level of the skill.
    public final int getNextCost() {
        return GameData.stats[this.level + 1][6];
    }

    public final String getName() {
        return GameData.texts[this.level][0];
    }

    public final int getValue() {
        return GameData.stats[this.level][0];
    }

    public final String describeLevel(boolean next) {
        // Levels are treated as blocks of ten, with the last one ending in 9; for example, level
        // 19 reports that there is no next level.
        if (next && this.level % 10 == 9) {
            return "已到最高等级!";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(next ? "下级," : "本级,");
        stringBuffer.append(GameData.texts[next ? this.level + 1 : this.level][1]);
        return stringBuffer.toString();
    }

    public final String getDescription() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(describeLevel(false));
        if (this.active) {
            stringBuffer.append("&");
            stringBuffer.append(describeLevel(true));
        }
        return stringBuffer.toString();
    }

    public final boolean enable() {
        // The current row's cost is checked before anything is deducted, so this call never drives
        // the resource below zero.
        if (Game.players[0].resources[11] < getCost()) {
            return false;
        }
        Game.players[0].resources[11] -= getCost();
        this.steps++;
        this.active = true;
        Game.players[0].refresh((byte) 2);
        return true;
    }

    public final void disable() {
        if (!this.active) {
            System.out.println("技能已经尚未开启,不能关闭!");
            return;
        }
        // The level rolls back to the activation row: activated at 10 and upgraded three times
        // gives level 13 and steps 4, and 13 - 3 = 10.
        this.level -= this.steps - 1;
        this.steps = 0;
        // spent is cleared here without being added back to resources; only refund returns it.
        this.spent = 0;
        this.active = false;
        Game.skillTree.refresh((byte) 2);
    }

    public final void forceEnable() {
        if (this.active) {
            System.out.println("技能已经开启过了,请不要重复开启!");
            return;
        }
        this.steps++;
        this.active = true;
    }

    public final int upgrade() {
        // A value of -1 in column 2 means the row has no next level.
        if (GameData.stats[this.level][2] == -1) {
            return 2;
        }
        if (Game.players[0].resources[11] < getNextCost()) {
            return 1;
        }
        Game.players[0].resources[11] -= getNextCost();
        // Each upgrade cost is accumulated so that refund can return the total in one step.
        this.spent += getNextCost();
        this.level++;
        this.steps++;
        Game.players[0].refresh((byte) 2);
        return 0;
    }

    public final short getIconId() {
        return GameData.stats[this.level][9];
    }

    public final boolean refund() {
        // A step count of 1 means only the activation happened, and 0 means the skill is not
        // active, so there are no upgrade points to return.
        if (this.steps <= 1) {
            return false;
        }
        Game.players[0].resources[11] += this.spent;
        this.spent = 0;
        // For example, level 12 with steps 3 and spent 40 returns 40 points, drops to level 10 and
        // keeps the skill active with steps 1.
        this.level -= this.steps - 1;
        this.steps = 1;
        Game.skillTree.refresh((byte) 2);
        return true;
    }
}
