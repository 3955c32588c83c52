package app.game;

import app.sprites.Customer;
import shared.FrameKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomerSpawner extends BaseBoard {
    public final List<Slot> spawnPoints;
    public final Vector2 spawnChance;
    public final Vector2 spawnRate;

    public CustomerSpawner() {
        super();
        this.spawnPoints = new ArrayList<>();
        this.spawnChance = new Vector2(0);
        this.spawnRate = new Vector2(1.0F);
    }

    /**
     * Places a customer at a random slot with one of ten names, customer_0 to customer_9, and adds
     * it to pendingItems.
     */
    public final Customer spawnCustomer() {
        Slot slot = this.randomSpawnPoint();
        int variant = new Random().nextInt(10);
        Customer customer = new Customer(slot.position, FrameKeys.concat("customer_", variant));
        this.pendingItems.add(customer);
        return customer;
    }

    public Slot randomSpawnPoint() {
        // An empty spawnPoints list throws here, because nextInt rejects a bound of zero.
        return this.spawnPoints.get(new Random().nextInt(this.spawnPoints.size()));
    }
}
