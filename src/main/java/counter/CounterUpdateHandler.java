package counter;

import h7.d_2;
import h7.o_2;

import i.i_2;

import z5.e_2;
import z5.f_2;

public class CounterUpdateHandler implements o_2 {

    public final d_2 counterService;

    public final f_2 successHandler;
    public final e_2 errorHandler;

    public CounterUpdateHandler(d_2 counterService,
                                f_2 successHandler,
                                e_2 errorHandler)
    {
        this.counterService = counterService;
        this.successHandler = successHandler;
        this.errorHandler = errorHandler;
    }

    @Override
    public void a(h7.a_2 error)
    {
        errorHandler.a(error.b());
    }

    @Override
    public void b(i_2 acceptedMessage)
    {
        z5.i_2<Void> clicksPatch;
        // Writes the stored count plus one, so a stored 41 becomes 42. When k is empty, the first
        // value written is 1.
        if (!((u7.i_2) acceptedMessage.l).k.isEmpty()) {
            Long currentClicks = (Long) ((u7.i_2) acceptedMessage.l).k.getValue();
            clicksPatch = counterService.b(currentClicks + 1);
        } else {
            clicksPatch = counterService.b(1L);
        }
        // The write's success and failure go to the handlers given in the constructor.
        clicksPatch.e(successHandler).c(errorHandler);
    }
}
