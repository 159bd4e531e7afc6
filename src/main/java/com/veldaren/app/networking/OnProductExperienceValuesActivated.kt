package com.veldaren.app.networking

/*
Signifies that the product experience values have been activated
 */
class OnProductExperienceValuesActivated
