package ch.linia.mission_converter.mavlink.qgc_plan
