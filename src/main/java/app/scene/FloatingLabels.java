/*
 * Holds the floating "+amount" labels in one shared static list, with money and counted labels
 * built by two constructors.
 */
package app.scene;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import format.NumberFormats;

public class FloatingLabels {

    public static class Label {
        public float posX;
        public float posY;
        public char[] text;
        public float alpha = 0f;
        public float lifetime = 1f;
        public int kind;

        public Label(float posX, float posY, BigDecimal amount) {
            this.posX = posX;
            this.posY = posY;
            // Kind -1 marks a money label; the other constructor stores the caller's kind.
            kind = -1;
            text = ("$ +" + NumberFormats.format(amount)).toCharArray();
        }

        public Label(float posX, float posY, BigDecimal amount, int kind) {
            this.posX = posX;
            // The y offset is a random sign times a value in [0, 96), so the label lands within 96
            // units above or below posY.
            float choice = new Random().nextBoolean() ? 1 : -1;
            this.posY = posY + choice*new Random().nextFloat()*96;
            this.kind = kind;
            text = ("# +" + NumberFormats.format(amount)).toCharArray();
        }
    }

    /**
     * Shared by every caller and not synchronized.
     */
    public final static List<Label> labels = new ArrayList<>();
}
