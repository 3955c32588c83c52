/*
 * Drives a cat actor through a repeating cycle of phases, one per runPhase call: walk back to its
 * seat, start cooking, walk to a nearest lane spot, then deliver. The phase index starts at -1 so
 * the first call lands on 0, and it wraps to 0 after the last phase. Delivery runs a transaction
 * on the shared data store for a reward, then adds a lane token and a floating label.
 */
package app.simulation;

import app.data.ProductConfig;
import app.game.DelayedCallback;
import app.game.LaneManager;
import app.scene.FloatingLabels;
import app.sprites.Cat;
import app.upgrade.Rarity;

import shared.PatchHelper;

import app.geom.Position;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import library.version.MultiTypeHolder;

import scheduler.CatPhases;

import app.storage.Holder;
import store.DeliveryTransaction;

public class PhaseRunner {

    public final Cat actor;

    public int phase = -1;

    public PhaseRunner(Cat actor) {
        this.actor = actor;
    }

    public boolean leaving = false;

    public void runPhase() {

        // With four phases the index goes -1, 0, 1, 2, 3, 0, and so on.
        phase = phase < 0 || phase == CatPhases.values().length - 1 ?
                0 : phase + 1;

        // The switch runs on CatPhases.ordinal of the phase, not on the index, and an ordinal
        // outside 0 to 3 does nothing.
        switch (CatPhases.ordinal(CatPhases.values()[phase])) {

            case 0:
                returnToSeat();
                return;
            case 1:
                startCooking();
                return;
            case 2:
                goToNearestSpot();
                return;
            case 3:
                deliver();
                return;
        }
    }

    private void returnToSeat() {
        // Pathfinding failures are printed and swallowed, so the next runPhase call still
        // advances.
        try {
            actor.findPath(actor.seatPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCooking() {
        // A fresh Progress replaces any bar from an earlier cycle.
        actor.progressBar = actor.new Progress();
        long total = ((ProductConfig) PatchHelper.getRooms().get(actor.index)).production.current;
        // The long is cast to int before the modulo. For example, a total of 20 gives nextInt(8),
        // so the name is cookie0 to cookie7.
        actor.cookieName = "cookie" + new Random().nextInt((int) total % 13 + 1);
    }

    private void goToNearestSpot() {
        List<Position> spots = LaneManager.getInstance().positions;
        MultiTypeHolder pathfinder = MultiTypeHolder.getGridInstance();
        Position current = actor.getGridPosition();
        // collect every spot with the shortest path, then pick one of them at random
        HashSet<Position> nearest = new HashSet<>();
        // Starting at MAX_VALUE lets the first spot always set the shortest length. For example,
        // path sizes 3, 2 and 2 leave the second and third spots.
        int shortest = Integer.MAX_VALUE;
        for (Position spot : spots) {
            int size = pathfinder.findPath(current, spot).size();
            if (shortest == size) {
                nearest.add(spot);
            }
            if (shortest > size) {
                nearest.clear();
                nearest.add(spot);
                shortest = size;
            }
        }
        ArrayList<Position> candidates = new ArrayList<>(nearest);
        // An empty spots list leaves no candidates, and nextInt(0) throws
        // IllegalArgumentException.
        actor.findPath(candidates.get(new Random().nextInt(candidates.size())));
    }

    private void deliver() {
        DelayedCallback binding = actor.floorBinding;
        int floor = binding.index;
        Cat target = (Cat) binding.owner;
        boolean starred = target.starred;
        Holder holder = (Holder) PatchHelper.dataStore;
        // The reward comes from running a DeliveryTransaction through the store holder for the
        // target's floor and starred flag, always at COMMON rarity.
        BigDecimal reward = (BigDecimal) holder.run(new DeliveryTransaction(holder, floor, starred, Rarity.COMMON));
        LaneManager lanes = LaneManager.getInstance();
        Position position = target.position;
        LaneManager.Lane lane = lanes.lane;
        // x comes from the lane start, not the target, so tokens share one column.
        LaneManager.Token token = lanes.new Token(new Position(lane.start.x + 48.0F, position.y + 96.0F),
                target.index, target.cookieName);
        lane.tokens.add(token);
        FloatingLabels.labels.add(new FloatingLabels.Label(target.position.x, target.position.y, reward, target.index));
        // The actor heads back to its seat right after handing over the token.
        actor.findPath(actor.seatPosition);
    }
}
