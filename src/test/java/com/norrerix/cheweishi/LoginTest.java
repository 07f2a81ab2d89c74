package com.norrerix.cheweishi;

import com.norrerix.cheweishi.fragment.SlidingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTestBase {
    @Test
    public void passwordLoginReachesTheMainScreenWithTheCars() throws Exception {
        SlidingActivity main = login(USER, PASSWORD);
        assertEquals(3, app().cars.size());
    }
}
