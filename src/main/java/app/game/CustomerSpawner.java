package app.game;

import app.game2.Vector2;
import app.sprites.Customer;
import c.FrameKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomerSpawner extends BaseBoard {
    public final List<Slot> customers;
    public final Vector2 spawnChance;
    public final Vector2 spawnRate;

    public CustomerSpawner() {
        super();
        this.customers = new ArrayList<>();
        this.spawnChance = new Vector2(0);
        this.spawnRate = new Vector2(1.0F);
    }

    /**
     * Places a customer at a random slot with one of ten names, customer_0 to customer_9, and adds
     * it to removedItems.
     */
    public final Customer spawnCustomer() {
        Slot slot = this.pickTemplate();
        int variant = new Random().nextInt(10);
        Customer customer = new Customer(slot.position, FrameKeys.concat("customer_", variant));
        this.removedItems.add(customer);
        return customer;
    }

    public Slot pickTemplate() {
        // An empty customers list throws here, because nextInt rejects a bound of zero.
        return this.customers.get(new Random().nextInt(this.customers.size()));
    }
}
