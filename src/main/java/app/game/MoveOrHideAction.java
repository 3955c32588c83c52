package app.game;

import android.view.View;
import android.widget.ImageView;

import java.util.function.Consumer;

import shared.PatchHelper;
import motion.CarMotion;
import app.sprites.Car;
import enums.EnumUtils;

/**
 * MOVE shifts a car 600 scaled units along its direction. HIDE sets an ImageView's visibility to
 * GONE.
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
                int direction = EnumUtils.ordinal(car.direction);

                float dx = 0.0f;
                float dy = 0.0f;
                // Indices 0..3 map to +y, -x, -y and +x; any other direction leaves dx and dy at 0.
                switch (direction) {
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

                float delta = PatchHelper.graphics.deltaTime;
                dx *= delta;
                dy *= delta;

                // The travelled distance and the screen position move by the same amount; at delta
                // 0.5 both move 300.
                car.travelled.x += dx;
                car.travelled.y += dy;

                car.screenPosition.x += dx;
                car.screenPosition.y += dy;

                CarMotion zone = car.movement;
                // Recomputes the zone corner after the move. With anchor 1 the half-widths
                // cancel, giving position plus offset; with anchor 0 it is position minus half the
                // width plus offset.
                zone.corner.x = zone.position.x + zone.anchor.x * zone.width / 2 - zone.width / 2 + zone.offset.x;
                zone.corner.y = zone.position.y + zone.anchor.y * zone.height / 2 - zone.height / 2 + zone.offset.y;
                break;
            default:
                ((ImageView) arg).setVisibility(View.GONE);
                break;
        }
    }
}
