package app.game;

import android.widget.ImageView;

import java.util.function.Consumer;

import c.PatchHelper;
import motion.CarMotion;
import app.sprites.Car;
import enums.EnumUtils;

/**
 * MOVE shifts a car 600 scaled units along its direction. HIDE sets an ImageView's visibility to
 * GONE (8).
 */
public final class MoveOrHideAction implements Consumer {
    public static final MoveOrHideAction MOVE = new MoveOrHideAction(0);
    public static final MoveOrHideAction HIDE = new MoveOrHideAction(1);
    public final int mode;

    public MoveOrHideAction(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object arg) {
        switch (mode) {
            case 0:
                Car car = (Car) arg;
                int index = EnumUtils.ordinal(car.capacity);

                float dx = 0.0f;
                float dy = 0.0f;
                // Indices 0..3 map to +y, -x, -y and +x; any other index leaves dx and dy at 0.
                switch (index) {
                    case 0:
                        dy = 600.0f;
                        break;
                    case 1:
                        dx = -600.0f;
                        break;
                    case 2:
                        dy = -600.0f;
                        break;
                    case 3:
                        dx = 600.0f;
                        break;
                    default:
                        break;
                }

                float scale = PatchHelper.graphics.deltaTime;
                dx *= scale;
                dy *= scale;

                // The world vector and the screen position move by the same amount; at scale 0.5
                // both move 300.
                car.vector.x += dx;
                car.vector.y += dy;

                car.screenPosition.x += dx;
                car.screenPosition.y += dy;

                CarMotion joint = car.movement;
                // Recomputes the joint corner after the move. With anchor 1 the half-widths
                // cancel, giving position plus offset; with anchor 0 it is position minus half the
                // width plus offset.
                joint.corner.x = joint.position.x + joint.anchor.x * joint.width / 2 - joint.width / 2 + joint.offset.x;
                joint.corner.y = joint.position.y + joint.anchor.y * joint.height / 2 - joint.height / 2 + joint.offset.y;
                break;
            default:
                ((ImageView) arg).setVisibility(8);
                break;
        }
    }
}
