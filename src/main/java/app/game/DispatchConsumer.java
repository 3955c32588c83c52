/*
 * Each constructor, one per payload type, fixes a kind code. accept casts the payload and the
 * consumed argument back by that code. Kinds 0, 3 and 4 append lane tokens, spawn slots or
 * delivery positions; 1 draws a car; 2 links a checkout to a marker; 5 collects avatars by id; 6
 * removes preference keys; 7 runs a key's migration strategy. An argument of the wrong type for
 * the kind fails with ClassCastException.
 */
package app.game;

import grid.LevelGrid;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.avatars.Avatar;
import app.avatars.AvatarRegistry;
import app.geom.Position;
import app.migration.Migrator;
import app.migration.strategy.MigrationStrategy;
import app.prefix.PrefixSplitter;
import app.prefs.PreferenceStore;
import app.scene.SpriteRegistry;
import app.sprites.Car;
import app.sprites.FloatPoint;
import enums.EnumUtils;
import graphics.Batch;
import graphics.Sprite;

// Runs one of several callbacks, chosen by kind, on each consumed value.
public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object payload;

    public DispatchConsumer(MarkerRegistry registry) {
        this.kind = 2;
        this.payload = registry;
    }

    public DispatchConsumer(LaneManager.Lane lane) {
        this.kind = 0;
        this.payload = lane;
    }

    public DispatchConsumer(Batch batch) {
        this.kind = 1;
        this.payload = batch;
    }

    public DispatchConsumer(List<Avatar> list) {
        this.kind = 5;
        this.payload = list;
    }

    public DispatchConsumer(LaneManager manager) {
        this.kind = 4;
        this.payload = manager;
    }

    public DispatchConsumer(CustomerSpawner spawner) {
        this.kind = 3;
        this.payload = spawner;
    }

    public DispatchConsumer(PreferenceStore store) {
        this.kind = 6;
        this.payload = store;
    }

    public DispatchConsumer(Migrator migrator) {
        this.kind = 7;
        this.payload = migrator;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void accept(Object arg) {
        switch (kind) {
            case 0: {
                LaneManager.Lane lane = (LaneManager.Lane) payload;
                String name = (String) arg;
                // The start position is copied because the Token constructor moves the Position it
                // receives down by 12; passing lane.start directly would shift the lane start
                // itself.
                lane.tokens.add(lane.owner().new Token(new Position(lane.start), name));
                return;
            }
            case 1: {
                Batch batch = (Batch) payload;
                Car car = (Car) arg;

                String direction;
                // Direction ordinals 0 to 3 pick the frame name, and any other ordinal falls back
                // to up.
                switch (EnumUtils.ordinal(car.direction)) {
                    case 0: direction = "up"; break;
                    case 1: direction = "left"; break;
                    case 2: direction = "down"; break;
                    case 3: direction = "right"; break;
                    default: direction = "up";
                }

                Sprite sprite = SpriteRegistry.getNamedFrame(car.label, direction);
                float scale = 3;
                int width = sprite.regionWidth;
                int height = sprite.regionHeight;
                // The sprite is drawn at three times its region size and centered on the car's
                // screen position: a 20x40 region becomes 60x120 with its corner at x-30, y-60.
                sprite.setPosition(
                    car.screenPosition.x - width / 2.0f * scale,
                    car.screenPosition.y - height / 2.0f * scale
                );
                sprite.setSize(width * scale, height * scale);
                sprite.draw(batch);
                return;
            }
            case 2: {
                MarkerRegistry registry = (MarkerRegistry) payload;
                Position pos = (Position) arg;

                // Picks the first checkout in the same column that lies strictly between 0 and 4
                // units above pos. If none qualifies, best stays null and the marker is stored
                // under the null key.
                List<FloatPoint> checkouts = (List<FloatPoint>) LevelGrid.getInstance().checkouts;
                FloatPoint best = null;

                for (FloatPoint checkout : checkouts) {
                    if (checkout.posX == pos.x && checkout.posY - pos.y > 0.0f && checkout.posY - pos.y < 4.0f) {
                        best = checkout;
                        break;
                    }
                }

                // An existing marker for that checkout is kept, so only the first position that
                // reaches it is recorded.
                if (!registry.markers.containsKey(best)) {
                    registry.markers.put(best, registry.new Marker(pos));
                }
                return;
            }
            case 3: {
                CustomerSpawner spawner = (CustomerSpawner) payload;
                Position pos = (Position) arg;
                spawner.spawnPoints.add(spawner.new Slot(pos));
                return;
            }
            case 4: {
                LaneManager manager = (LaneManager) payload;
                Position pos = (Position) arg;
                manager.positions.add(pos);
                return;
            }
            case 5: {
                List<Avatar> avatars = (List<Avatar>) payload;
                Integer id = (Integer) arg;
                avatars.add(AvatarRegistry.avatars.get(id));
                return;
            }
            case 6: {
                PreferenceStore store = (PreferenceStore) payload;
                String key = (String) arg;
                store.remove(key);
                return;
            }
            default: {
                Migrator migrator = (Migrator) payload;
                String key = (String) arg;
                PrefixSplitter splitter = migrator.splitter;
                String prefix = splitter.prefixOf(key);
                // The key's prefix selects a strategy. An unknown prefix is logged, and the
                // splitter's fallback strategy migrates the key instead.
                MigrationStrategy strategy = (MigrationStrategy) ((Map) splitter.strategies).get(prefix);
                if (strategy == null) {
                    System.out.println("Failed to find migration strategy for prefix " + prefix);
                    strategy = (MigrationStrategy) splitter.fallback;
                }
                strategy.migrate(key);
            }
        }
    }
}
