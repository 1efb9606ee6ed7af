welcome = { -> "Type repl groovy for Groovy, where context.attributes.beans[SomeClass] is the injector's instance.\n" }
prompt = { -> "% " }
